package com.tencent.assistantv2.component;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file a page in the in-app web view starts to download to the app that views such links, instead of
 * downloading it inside the page.
 */
class DownloadListenerImpl implements DownloadListener {

    final TxWebView webView;

    DownloadListenerImpl(TxWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.webView.hostContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app takes the link; the page stays as it is.
        }
    }
}
