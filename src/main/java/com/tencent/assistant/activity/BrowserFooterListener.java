package com.tencent.assistant.activity;

import com.tencent.assistant.component.WebViewFooter;

/**
 * Moves the page back, forward or reloads it from the footer's buttons.
 */
class BrowserFooterListener implements WebViewFooter.IWebViewFooterListener
{
    final BrowserActivity activity;

    BrowserFooterListener(final BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        if (this.activity.webViewContainer.canGoBack()) {
            this.activity.webViewContainer.goBack();
        }
    }

    @Override
    public void onForward() {
        if (this.activity.webViewContainer.canGoForward()) {
            this.activity.webViewContainer.goForward();
        }
    }

    @Override
    public void onFresh() {
        this.activity.webViewContainer.reload();
    }
}
