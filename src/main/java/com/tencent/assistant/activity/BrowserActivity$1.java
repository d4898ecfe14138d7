package com.tencent.assistant.activity;

import android.view.View;

/**
 * Opens the browser's floating share menu from the title bar.
 */
class BrowserActivity$1 implements View.OnClickListener
{
    final BrowserActivity activity;

    BrowserActivity$1(final BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.showShareDialog();
    }
}
