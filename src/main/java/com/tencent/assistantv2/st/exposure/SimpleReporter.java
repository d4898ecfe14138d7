/*
 * Sends an STInfoV2 straight to StatReporter, bypassing the inherited deduplication; the context
 * argument is not read.
 */
package com.tencent.assistantv2.st.exposure;

import android.content.Context;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

public class SimpleReporter extends BaseExposureManager {
    public void report(Context context, STInfoV2 info) {
        StatReporter.reportSTInfo(info);
    }
}
