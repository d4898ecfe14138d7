/*
 * Routes messages to the download activity: what 1 refreshes the group header and what 2 adds the
 * user-task header.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;

class DownloadMessageHandler extends Handler {
    final DownloadActivity activity;

    DownloadMessageHandler(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // UserTaskCloseClickListener sends what 1 through the activity's handler after a 300 ms
        // delay.
        switch (message.what) {
            case 1:
                this.activity.updateGroupHeader();
                return;
            case 2:
                this.activity.addUserTaskHeader();
                return;
            // Any other what value is dropped without effect.
            default:
                return;
        }
    }
}
