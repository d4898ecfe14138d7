package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

/**
 * Stand-in for the X5 web view SDK's client extension: the callbacks a page's X5 client may take.
 * The stand-in web view calls onScrollChanged and onUrlChange; the others belong to the X5 core.
 */
public interface IX5WebViewClientExtension {
    void hideAddressBar();

    boolean preShouldOverrideUrlLoading(IX5WebViewExtension webView, String url);

    void onFlingScrollBegin(int velocityX, int velocityY, int maxY);

    void onFlingScrollEnd();

    void onSoftKeyBoardShow();

    void onSoftKeyBoardHide(int height);

    void onScrollChanged(int l, int t, int oldl, int oldt);

    void onShowListBox(String[] items, int[] enabled, int[] selected, int selection);

    void onShowMutilListBox(String[] items, int[] enabled, int[] selected, int[] selections);

    void onHideListBox();

    void onHistoryItemChanged();

    void onInputBoxTextChanged(IX5WebViewExtension webView, String text);

    void onMissingPluginClicked(String type, String url, String name, int id);

    void onPinchToZoomStart();

    void onDoubleTapStart();

    void onTransitionToCommitted();

    void onPreReadFinished();

    void onUploadProgressStart(int total);

    void onUploadProgressChange(int sent, int total, String url);

    void handlePluginTag(String tag, String type, boolean visible, String url);

    void onReportAdFilterInfo(int type, int count, String url, boolean filtered);

    void onNativeCrashReport(int code, String info);

    void onUrlChange(String oldUrl, String newUrl);

    Object onMiscCallBack(String method, Bundle args);

    void onSetButtonStatus(boolean canGoBack, boolean canGoForward);

    void onSlidingTitleOffScreen(int left, int top);

    void onPromptScaleSaved();
}
