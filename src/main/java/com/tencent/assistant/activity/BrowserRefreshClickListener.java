package com.tencent.assistant.activity;

import android.view.View;

/**
 * Reloads the page when the title bar's refresh is tapped.
 */
class BrowserRefreshClickListener implements View.OnClickListener
{
    final BrowserActivity activity;

    BrowserRefreshClickListener(final BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (this.activity.webViewContainer != null) {
            this.activity.webViewContainer.reload();
        }
    }
}
