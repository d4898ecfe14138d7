package com.tencent.assistantv2.st.page;

import com.tencent.assistant.protocol.jce.PushInfo;

/**
 * Statistics of the update push (notification 112): that it arrived, and why it was not shown.
 */
public class UpdatePushReporter {

    private static final int UPDATE_PUSH_ID = 112;

    /**
     * The update check answered with this push; nothing is recorded when it carried none.
     */
    public static void record(PushInfo pushInfo, byte[] recommendId) {
        if (pushInfo != null) {
            StPageReporter.reportPushEvent(UPDATE_PUSH_ID, pushInfo, recommendId, 0);
        }
    }

    /**
     * The push was not shown; reason says why (2 app in front, 7 and 1 in the background).
     */
    public static void report(PushInfo pushInfo, byte[] recommendId, int reason) {
        StPageReporter.reportPushEvent(UPDATE_PUSH_ID, pushInfo, recommendId, reason);
    }
}
