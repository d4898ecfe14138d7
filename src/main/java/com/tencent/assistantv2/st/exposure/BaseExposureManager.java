/*
 * Reports exposures of app recommendations at most once per app, scene and slot within a time
 * window. Each key keeps the last reported STInfoV2 in an in-memory map, and StatReporter is
 * called only when the item is new, carries a different recommendId, or its earlier exposure has
 * expired.
 */
package com.tencent.assistantv2.st.exposure;

import android.text.TextUtils;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BaseExposureManager {
    /**
     * Keyed by buildKey; it is a plain HashMap with no locking.
     */
    Map<String, STInfoV2> exposureCache = new HashMap();

    // Reports the item unless the same recommendation was already exposed within the last 20 minutes.
    public void recordExposure(STInfoV2 info) {
        if (info != null) {
            String key = buildKey(info.appId, info.scene, info.slotId);
            if (!TextUtils.isEmpty(key)) {
                STInfoV2 tmp = this.exposureCache.get(key);
                // A changed recommendId counts as a new exposure: it replaces the cached entry and
                // is reported at once.
                if (tmp == null || !Arrays.equals(tmp.recommendId, info.recommendId)) {
                    info.hasExposure = true;
                    info.latestExposureTime = System.currentTimeMillis();
                } else {
                    long interval = System.currentTimeMillis() - tmp.latestExposureTime;
                    // 1200000 ms is 20 minutes; a repeat at 19 minutes returns here without
                    // touching the cache, so the window keeps counting from the last reported
                    // time.
                    if (!tmp.hasExposure || interval >= 1200000) {
                        info.hasExposure = true;
                        info.latestExposureTime = System.currentTimeMillis();
                    } else {
                        return;
                    }
                }
                this.exposureCache.put(key, info);
                StatReporter.reportSTInfo(info);
            }
        }
    }

    /**
     * The result always contains two underscores, so it is never empty; a null slotId is appended
     * as "null".
     */
    private String buildKey(long appId, int pageId, String slotId) {
        StringBuffer sb = new StringBuffer();
        sb.append(appId).append("_");
        sb.append(pageId).append("_");
        sb.append(slotId);
        return sb.toString();
    }
}
