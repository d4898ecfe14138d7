/*
 * Debug click handler that starts a new NotificationTestThread on every click, handing it this
 * listener so the thread can reach the activity.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;

class NotificationTestListener implements View.OnClickListener {
    final DActivity activity;

    NotificationTestListener(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new NotificationTestThread(this).start();
    }
}
