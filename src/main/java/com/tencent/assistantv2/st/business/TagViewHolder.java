package com.tencent.assistantv2.st.business;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Reports the photo backup type a plug-in reports, as a user action carrying the push info bytes it was given.
 */
public class TagViewHolder {

    private static final int SCENE = 203502;

    private static TagViewHolder instance;

    public static synchronized TagViewHolder getInstance() {
        if (instance == null) {
            instance = new TagViewHolder();
        }
        return instance;
    }

    public void report(byte[] pushInfo) {
        STInfoV2 info = new STInfoV2(SCENE, "-1", SCENE, "-1", 200);
        info.recommendId = pushInfo;
        StatReporter.reportSTInfo(info);
    }
}
