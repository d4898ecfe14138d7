package com.tencent.assistantv2.st.page;

import com.tencent.assistant.protocol.jce.PushInfo;

/**
 * Reports the operations push the regular push check received (notification 118).
 */
public class PushInfoReportService {

    private static final int OP_PUSH_ID = 118;

    /**
     * Null means the check brought no push, which is reported as status 1.
     */
    public static void report(PushInfo pushInfo) {
        StPageReporter.reportPushEvent(OP_PUSH_ID, pushInfo, null, pushInfo == null ? 1 : 0);
    }
}
