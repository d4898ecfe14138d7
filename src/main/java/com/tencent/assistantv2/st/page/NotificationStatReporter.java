package com.tencent.assistantv2.st.page;

import com.tencent.assistant.protocol.jce.PushInfo;

/**
 * The names the download notifications use for push statistics; each hands over to StPageReporter.
 */
public class NotificationStatReporter {

    public static void reportShow(int notificationId, int subType, boolean ticker) {
        StPageReporter.reportEvent(notificationId, subType, ticker);
    }

    public static void reportPushResult(int notificationId, PushInfo pushInfo, byte[] extraData, int status) {
        StPageReporter.reportPushEvent(notificationId, pushInfo, extraData, status);
    }

    public static int getPushType(int notificationId, PushInfo pushInfo) {
        return StPageReporter.getPushType(notificationId, pushInfo);
    }

    public static String getPushExtra(PushInfo pushInfo, int index) {
        return StPageReporter.getPushExtra(pushInfo, index);
    }
}
