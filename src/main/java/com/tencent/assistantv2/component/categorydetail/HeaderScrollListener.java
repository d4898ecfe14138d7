package com.tencent.assistantv2.component.categorydetail;

/**
 * Follows the tag header's scroll animation: ready to start, each new header height, and the end, when the
 * list's scroll is put back.
 */
public interface HeaderScrollListener {
    void onReady();

    void onProgress(int progress);

    void restoreScroll();
}
