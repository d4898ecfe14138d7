package com.tencent.assistantv2.component.categorydetail;

/**
 * What a category's app list tells the page showing it as loads start, succeed, come back empty or fail.
 */
public interface CategoryStateView {
    void showLoading();

    void showContent();

    void showEmpty();

    void showError(int errorCode);

    void showFooterLoading();

    void showFooterError(int errorCode);

    void hideFooter();
}
