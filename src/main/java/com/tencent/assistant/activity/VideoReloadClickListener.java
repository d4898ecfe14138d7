/*
 * Retries the video page: a click shows the web view again, hides the error page and reloads the
 * current page.
 */
package com.tencent.assistant.activity;

import android.view.View;

class VideoReloadClickListener implements View.OnClickListener {

    final VideoActivityV2 activity;

    VideoReloadClickListener(VideoActivityV2 videoActivityV2) {
        this.activity = videoActivityV2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.webView.setVisibility(View.VISIBLE);
        this.activity.errorPage.setVisibility(View.INVISIBLE);
        this.activity.webView.reload();
    }
}
