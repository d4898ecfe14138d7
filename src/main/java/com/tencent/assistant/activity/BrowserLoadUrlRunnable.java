package com.tencent.assistant.activity;

import android.text.TextUtils;

/**
 * Loads the activity's url into its web view once the views are laid out.
 */
class BrowserLoadUrlRunnable implements Runnable
{
    final BrowserActivity activity;

    BrowserLoadUrlRunnable(final BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.webViewContainer != null && !TextUtils.isEmpty(this.activity.url)) {
            this.activity.webViewContainer.loadUrl(this.activity.url);
        }
    }
}
