/*
 * Handler for TotalTabLayout messages: code 0 starts a translate animation with arg1 and arg2, and
 * code 1 re-lays out the animation image on resume. Other codes are ignored.
 */
package com.tencent.assistant.component;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class TotalTabHandler extends Handler {

    final TotalTabLayout tabLayout;

    TotalTabHandler(TotalTabLayout totalTabLayout) {
        this.tabLayout = totalTabLayout;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Drops the message when the layout's context is null or is a finishing Activity; a
        // context that is not an Activity always passes.
        if (this.tabLayout.mContext != null && (!(this.tabLayout.mContext instanceof Activity) || !((Activity) this.tabLayout.mContext).isFinishing())) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    this.tabLayout.startTranslateAnimation(message.arg1, message.arg2);
                    return;
                case 1:
                    this.tabLayout.layoutAnimImageOnResume();
                    return;
                default:
                    return;
            }
        }
    }
}
