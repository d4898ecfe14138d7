package com.tencent.assistantv2.st.exposure;

import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Gathers the exposures of one card's items, reporting each item once per exposure window.
 */
public class StInfoCollector extends BaseExposureManager {

    public void collect(STInfoV2 info) {
        recordExposure(info);
    }
}
