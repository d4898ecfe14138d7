package com.tencent.assistantv2.st.page;

import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistantv2.st.StatReporter;

/**
 * Reports what happens to notifications and pushes: shown, clicked, or not shown and why. Records go on the
 * push page (2014, or the page of the push's own type) with the notification id in the slot.
 */
public class StPageReporter {

    public static final int PUSH_PAGE_ID = 2014;

    /**
     * A push type above zero has its own page; otherwise the general push page.
     */
    public static int getPushPageId(int notificationId, int pushType) {
        return pushType > 0 ? pushType : PUSH_PAGE_ID;
    }

    /**
     * The page a push of this notification is reported on, carried in the notification's intent.
     */
    public static int getPushType(int notificationId, PushInfo pushInfo) {
        return pushInfo == null ? PUSH_PAGE_ID : PUSH_PAGE_ID * 100 + pushInfo.type;
    }

    /**
     * Ties a click back to the push it came from: push id, id and position.
     */
    public static String getPushExtra(PushInfo pushInfo, int index) {
        if (pushInfo == null) {
            return null;
        }
        return pushInfo.pushId + "_" + pushInfo.id + "_" + index;
    }

    /**
     * A notification was shown (action 100); subType tells which of its kind, ticker whether it scrolled by.
     */
    public static void reportEvent(int notificationId, int subType, boolean ticker) {
        STInfoV2 info = new STInfoV2(PUSH_PAGE_ID, slot(notificationId, subType), PUSH_PAGE_ID, "-1", 100);
        info.extraData = ticker ? "1" : "0";
        StatReporter.reportSTInfo(info);
    }

    /**
     * A notification was clicked (action 200).
     */
    public static void reportPushClick(int notificationId, int tagType, long pushId, String channelId, byte[] recommendId) {
        STInfoV2 info = new STInfoV2(PUSH_PAGE_ID, slot(notificationId, tagType), PUSH_PAGE_ID, "-1", 200);
        info.pushId = pushId;
        info.pushInfo = channelId;
        info.recommendId = recommendId;
        info.isImmediately = true;
        StatReporter.reportSTInfo(info);
    }

    /**
     * What came of a push: status 0 shown, any other status the reason it was not.
     */
    public static void reportPushEvent(int notificationId, PushInfo pushInfo, byte[] extraData, int status) {
        STInfoV2 info = new STInfoV2(PUSH_PAGE_ID, slot(notificationId, status), PUSH_PAGE_ID, "-1", 100);
        if (pushInfo != null) {
            info.pushId = pushInfo.id;
            info.pushInfo = getPushExtra(pushInfo, 0);
        }
        info.recommendId = extraData;
        info.status = String.format("%02d", status);
        StatReporter.reportSTInfo(info);
    }

    private static String slot(int notificationId, int sub) {
        return notificationId + "_" + sub;
    }
}
