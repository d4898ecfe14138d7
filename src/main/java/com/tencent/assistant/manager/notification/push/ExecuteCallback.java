package com.tencent.assistant.manager.notification.push;

import com.tencent.assistant.manager.notification.push.loader.ChainFinishListener;

/**
 * Posts a notification once its icon loads have ended; icons that failed keep the layout's
 * default image, and the status then is 1 instead of 0.
 */
class ExecuteCallback implements ChainFinishListener {
    final BaseNotification notification;

    ExecuteCallback(BaseNotification notification) {
        this.notification = notification;
    }

    @Override
    public void onFinished(int result) {
        notification.showNotification();
        notification.notifyStatus(result == 0 ? 0 : 1);
    }
}
