package com.tencent.assistantv2.component.appdetail;

/**
 * Told the height of the detail page's content once it is laid out.
 */
public interface ContentHeightListener {
    void onContentHeight(int contentHeight);
}
