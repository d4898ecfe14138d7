/*
 * Binds a ShareAppDialog to ShareBarController. The constructor hands the activity and the bar to
 * the superclass and keeps the dialog. Each overridden share method runs the superclass share
 * first, so the dialog closes only after that call returns.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.activity.ShareBaseActivity;
import com.tencent.assistant.share.ShareBarController;

// Dismisses the dialog after each share action.
class ShareAppDialogBarListener extends ShareBarController {

    final ShareAppDialog shareAppDialog;

    ShareAppDialogBarListener(ShareAppDialog shareAppDialog, ShareBaseActivity shareBaseActivity, ShareAppBar shareAppBar) {
        super(shareBaseActivity, shareAppBar);
        this.shareAppDialog = shareAppDialog;
    }

    public void shareToWX() {
        super.shareToWX();
        this.shareAppDialog.dismiss();
    }

    public void shareToTimeLine() {
        super.shareToTimeLine();
        this.shareAppDialog.dismiss();
    }

    public void shareToQZ() {
        super.shareToQZ();
        this.shareAppDialog.dismiss();
    }

    public void shareToQQ() {
        super.shareToQQ();
        this.shareAppDialog.dismiss();
    }
}
