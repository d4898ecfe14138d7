package com.tencent.assistantv2.st.page;

import com.tencent.assistantv2.st.StatReporter;

/**
 * Reports a push a plug-in showed or held back: allowed pushes as a click-through action (200), held
 * back ones as a plain exposure (100).
 */
public class PushReportHelper {

    public static void reportPush(int scene, int sourceScene, String contentId, String recommendId, boolean isAllow) {
        STInfoV2 info = new STInfoV2(scene, "-1", sourceScene, "-1", isAllow ? 200 : 100);
        info.contentId = contentId;
        if (recommendId != null) {
            info.recommendId = recommendId.getBytes();
        }
        StatReporter.reportSTInfo(info);
    }
}
