/*
 * Static lookups of per-type report settings: type 21 has a fixed threshold of 1000, every other
 * type reads its threshold from SettingsManager, and getDefaultFlag is the constant 1.
 */
package com.tencent.assistantv2.st;

import com.tencent.assistant.SettingsManager;

public class StatConfigHelper {

    public static int getThreshold(byte type) {
        if (type == 21) {
            return 1000;
        }
        return SettingsManager.getInstance().getReportSize(type);

    }

    public static int getMaxCount(byte type) {
        return SettingsManager.getInstance().getReportNetType(type);
    }

    public static long getDefaultFlag() {
        return 1L;
    }

}
