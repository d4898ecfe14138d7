package com.tencent.assistant.component.appdetail;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the forum tab's page load progress in its progress bar, hiding the bar when done.
 */
class AppBarWebChromeClient extends WebChromeClient {
    final AppBarTabView tabView;

    AppBarWebChromeClient(AppBarTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (tabView.progressBar == null) {
            return;
        }
        tabView.progressBar.setProgress(newProgress);
        tabView.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
