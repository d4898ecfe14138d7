/*
 * Worker thread that parses the number typed into the activity's inputEdit field, builds test push
 * info of that type, and dispatches it through DownloadNotificationManager.
 */
package com.tencent.assistant.activity.debug;

import com.tencent.assistant.manager.notification.DownloadNotificationManager;
import com.tencent.assistant.utils.StringUtils;

class NotificationTestThread extends Thread {
    final NotificationTestListener owner;

    NotificationTestThread(NotificationTestListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The EditText text is read here on this worker thread, not on the UI thread.
        int type = StringUtils.parseInt(owner.activity.inputEdit.getText().toString());
        DownloadNotificationManager.getInstance().dispatchPushNotification(115,
                owner.activity.buildTestPushInfo(type), null, false);
    }
}
