package com.tencent.assistantv2.st.business;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Reports the connection type a plug-in reports, as a user action carrying the push info bytes it was given.
 */
public class ConnectionTypeStatManager {

    private static final int SCENE = 203501;

    private static ConnectionTypeStatManager instance;

    public static synchronized ConnectionTypeStatManager getInstance() {
        if (instance == null) {
            instance = new ConnectionTypeStatManager();
        }
        return instance;
    }

    public void report(byte[] pushInfo) {
        STInfoV2 info = new STInfoV2(SCENE, "-1", SCENE, "-1", 200);
        info.recommendId = pushInfo;
        StatReporter.reportSTInfo(info);
    }
}
