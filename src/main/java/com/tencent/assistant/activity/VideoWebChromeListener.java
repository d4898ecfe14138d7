/*
 * Passes page events from the browser's chrome client to the video activity. It supplies the
 * activity itself, copies load progress into the progress bar and uses each received page title as
 * the activity title.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;

class VideoWebChromeListener implements BrowserActivity.WebChromeClientListener {

    final VideoActivityV2 activity;

    VideoWebChromeListener(VideoActivityV2 videoActivityV2) {
        this.activity = videoActivityV2;
    }

    @Override // com.tencent.assistant.activity.BrowserActivity.WebChromeClientListener
    public Activity getActivity() {
        return this.activity;
    }

    @Override // com.tencent.assistant.activity.BrowserActivity.WebChromeClientListener
    public void onProgressChanged(WebView webView, int i) {
        this.activity.progressBar.setProgress(i);
    }

    @Override // com.tencent.assistant.activity.BrowserActivity.WebChromeClientListener
    public void onReceivedTitle(WebView webView, String str) {
        this.activity.setTitle(str);
    }
}
