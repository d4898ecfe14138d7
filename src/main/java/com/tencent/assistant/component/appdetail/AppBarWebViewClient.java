package com.tencent.assistant.component.appdetail;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.assistant.link.LinkRouter;

/**
 * Page handling of the forum tab: web links load in place, jsb:// calls go to the JS bridge,
 * other links the app handles open through the link router, and a failed load shows the error
 * page.
 */
class AppBarWebViewClient extends WebViewClient {
    final AppBarTabView tabView;

    AppBarWebViewClient(AppBarTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("about:blank")) {
            return false;
        }
        if (url.startsWith("jsb://")) {
            if (tabView.jsBridge != null) {
                tabView.jsBridge.invoke(url);
            }
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (LinkRouter.shouldHandleIntent(view.getContext(), intent)) {
            LinkRouter.launchUrl(view.getContext(), url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        tabView.updateLayoutHeights();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        tabView.showWebView(false);
    }
}
