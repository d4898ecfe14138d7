package com.tencent.assistant.manager.notification.push;

/**
 * Told how sending one push notification ended: 0 posted, else why it was not.
 */
public interface NotificationListener {
    void onSendFinished(int status);
}
