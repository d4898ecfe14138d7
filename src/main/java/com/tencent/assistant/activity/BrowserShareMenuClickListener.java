package com.tencent.assistant.activity;

import android.view.View;

/**
 * Opens the browser's floating share menu from the title bar.
 */
class BrowserShareMenuClickListener implements View.OnClickListener
{
    final BrowserActivity activity;

    BrowserShareMenuClickListener(final BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.showShareDialog();
    }
}
