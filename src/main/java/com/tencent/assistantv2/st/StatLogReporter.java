package com.tencent.assistantv2.st;

import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * The name the wise-download statistics use for reporting a record; it hands the record to StatReporter.
 */
public class StatLogReporter {

    public static void report(STInfoV2 info) {
        StatReporter.reportSTInfo(info);
    }
}
