/*
 * Completion callback for one push notification: it reports that push's final status, then removes
 * it by id from the manager's pending map.
 */
package com.tencent.assistant.manager.notification;

import com.tencent.assistant.manager.notification.push.NotificationListener;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.XLog;

class SendFinishedListener implements NotificationListener {
    final PushNotificationManager manager;
    final int notifyId;
    final PushInfo pushInfo;
    final byte[] extraData;
    SendFinishedListener(PushNotificationManager manager, int notifyId, PushInfo pushInfo, byte[] extraData) {
        this.manager = manager;
        this.notifyId = notifyId;
        this.pushInfo = pushInfo;
        this.extraData = extraData;
    }
    
    /**
     * errorType becomes the reported status, and the pending entry is dropped even if reporting
     * does nothing.
     */
    public void onSendFinished(int errorType) {
        PushNotificationManager.reportPush(notifyId, pushInfo, errorType, extraData);
        manager.pendingNotifications.remove(notifyId);
        XLog.d("pushdebug", "onSendFinished errorType: "+errorType);
    }
    
}
