/*
 * On a long press of the about page's logo, creates a FeedbackEngine on first use. It then builds
 * a three-line text and posts it as feedback through that engine. The text is kept in the
 * activity's dialogContent, where the registered result callback can read it.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.Global;
import com.tencent.assistant.module.FeedbackEngine;
import com.tencent.assistant.utils.DeviceInfo;

class LogoLongClickListener implements View.OnLongClickListener {
    final AboutActivity activity;

    LogoLongClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        // Created once and reused, so the result callback is registered only on the first long
        // press.
        if (this.activity.moduleHelper == null) {
            this.activity.moduleHelper = new FeedbackEngine();
            this.activity.moduleHelper.register(new ActivityResultCallback(this));
        }
        // The text has three lines: RANDOM with 6 digits, then IMEI, then GUID.
        this.activity.dialogContent = "RANDOM:" + this.activity.generateRandomDigits(6) + "\nIMEI:" + DeviceInfo.getImei() + "\nGUID:" + Global.getPhoneGuid();
        this.activity.moduleHelper.postFeedback(this.activity.dialogContent);
        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
