package com.tencent.assistant.activity;

import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;

/**
 * Sends the floating menu's share choices to the browser's share channels.
 */
class BrowserFloatViewListener implements AppdetailFloatingDialog.IOnFloatViewListener
{
    final BrowserActivity activity;

    BrowserFloatViewListener(final BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void shareToQQ() {
        this.activity.shareToQQ();
    }

    @Override
    public void shareToQZ() {
        this.activity.shareToQZone();
    }

    @Override
    public void shareToWX() {
        this.activity.shareToWx();
    }

    @Override
    public void shareToTimeLine() {
        this.activity.shareToTimeline();
    }

    // A web page has no permission list or report form: the menu hides both for the browser.
    @Override
    public void showPermission() {
    }

    @Override
    public void showReport() {
    }
}
