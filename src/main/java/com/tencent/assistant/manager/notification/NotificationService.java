package com.tencent.assistant.manager.notification;

import com.tencent.assistant.utils.FunctionUtils;

/**
 * The app's notification service: the base handles the notification clicks, this one runs the
 * background task a push asks for.
 */
public class NotificationService extends AbstractNotificationService {

    @Override
    protected void onBackgroundTaskPush() {
        FunctionUtils.runInBackgroundTask();
    }

    @Override
    protected void onSubTypePush() {
        FunctionUtils.startBackgroundTask();
    }
}
