package com.tencent.assistantv2.st;

import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * The name some screens use for reporting a user action; it hands the record to StatReporter.
 */
public class STReporter {

    public static void reportSTInfo(STInfoV2 info) {
        StatReporter.reportSTInfo(info);
    }

    public static void report(STInfoV2 info) {
        StatReporter.reportSTInfo(info);
    }
}
