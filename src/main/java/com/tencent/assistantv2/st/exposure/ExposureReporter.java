package com.tencent.assistantv2.st.exposure;

import android.content.Context;
import android.view.View;

import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Reports that an item of a list or banner was shown, once per exposure window.
 */
public class ExposureReporter extends BaseExposureManager {

    public void exposure(STInfoV2 info) {
        recordExposure(info);
    }

    /**
     * Reports the slot as shown on the screen the context belongs to; the view is the item shown.
     */
    public void reportExposure(Context context, View view, String slotId) {
        STInfoV2 info = STInfoBuilder.buildSTInfo(context, 100);
        if (info != null) {
            info.slotId = slotId;
            recordExposure(info);
        }
    }
}
