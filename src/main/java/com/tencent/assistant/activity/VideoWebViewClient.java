package com.tencent.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.XLog;

class VideoWebViewClient extends WebViewClient {

    final VideoActivityV2 activity;

    VideoWebViewClient(VideoActivityV2 videoActivityV2) {
        this.activity = videoActivityV2;
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        XLog.i(VideoActivityV2.TAG, "[onPageStarted] ---> url : " + url);
        // The "http" prefix test also matches https URLs.
        if (url.startsWith("http") || url.startsWith("https")) {
            this.activity.jsBridge.loadAuthorization(url);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        XLog.i(VideoActivityV2.TAG, "[onPageFinished] ---> url : " + url);
        // The bridge is told the page finished only when it exists.
        if (this.activity.jsBridge != null) {
            this.activity.jsBridge.doPageLoadFinished();
        }
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        XLog.i(VideoActivityV2.TAG, "[shouldOverrideUrlLoading] ---> url : " + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The superclass returns false, so the web view loads web URLs itself.
        if (url.startsWith("http") || url.startsWith("https")) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        // Bridge calls are handled in the app and never load in the page, since the method ends by
        // returning true.
        if (url.startsWith("jsb://")) {
            XLog.i("VideoDetailView", "url = " + url);
            this.activity.jsBridge.invoke(url);
        } else if (url.equals("about:blank;") || url.equals("about:blank")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return false;
            }
        } else {
            Uri data = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", data);
            // Only intents that LinkRouter accepts are started. Others are dropped, but true is
            // still returned, so the web view does not load them either.
            if (LinkRouter.shouldHandleIntent(webView.getContext(), intent)) {
                String scheme = intent.getScheme();
                // Schemes other than tmast open as a plain VIEW intent tagged with 2000.
                // FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, because
                // startActivity requires it outside an Activity.
                if (scheme == null || !scheme.equals("tmast")) {
                    intent.putExtra("preActivityTagName", 2000);
                    if (!(this.activity.context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    this.activity.context.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    // tmast links use their scene query value as the tag, and a result of 0 falls
                    // back to 2000. Example: scene=123 gives 123.
                    int parseIntOrDefault = StringUtils.parseIntOrDefault(data.getQueryParameter("scene"), 0);
                    if (parseIntOrDefault != 0) {
                        bundle.putInt("preActivityTagName", parseIntOrDefault);
                    } else {
                        bundle.putInt("preActivityTagName", 2000);
                    }
                    LinkRouter.launchInternalUrl(this.activity.context, url, bundle);
                }
            }
        }
        return true;
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // After the default handling, any load error calls handleNetworkResult with true.
        this.activity.handleNetworkResult(true);
    }
}
