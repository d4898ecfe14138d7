/*
 * Keeps one process-wide set of exposure records and decides when an exposure should be reported.
 * App items use a 20 minute window keyed by app, scene and slot, and hot words use a one minute
 * window keyed by scene, slot and extraData. Both kinds of key share one map. The exposure methods
 * store the new info and report it. getExposureSTInfoV2 only looks up and refreshes an existing
 * entry. reset forgets everything, so the next exposure of any item is reported again.
 */
package com.tencent.assistantv2.st.exposure;

import android.text.TextUtils;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ExposureManager {
    private static ExposureManager instance;
    private final String tag = "ExposureStrategy";
    /**
     * Holds both app keys and hot-word keys; access is not synchronized, although getInstance is.
     */
    Map<String, STInfoV2> exposureCache = new HashMap();

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static synchronized ExposureManager getInstance() {
        ExposureManager exposureManager;
        synchronized (ExposureManager.class) {
            if (instance == null) {
                instance = new ExposureManager();
            }
            exposureManager = instance;
        }
        return exposureManager;
    }

    // Returns null when the same item was already exposed within the last 20 minutes.
    public STInfoV2 getExposureSTInfoV2(byte[] recommendId, long appId, int scene, int pageId, String slotId) {
        STInfoV2 des = null;
        String key = buildKey(appId, scene, slotId);
        if (!TextUtils.isEmpty(key)) {
            STInfoV2 cache = this.exposureCache.get(key);
            if (cache != null && Arrays.equals(cache.recommendId, recommendId)) {
                long interval = System.currentTimeMillis() - cache.latestExposureTime;
                // The cached object itself is updated, so a second call within 20 minutes gets
                // null.
                if (!cache.hasExposure || interval >= 1200000) {
                    cache.hasExposure = true;
                    cache.latestExposureTime = System.currentTimeMillis();
                } else {
                    return des;
                }
            }
            des = cache;
        }
        return des;
    }

    public void exposure(STInfoV2 info) {
        if (info != null) {
            String key = buildKey(info.appId, info.scene, info.slotId);
            if (!TextUtils.isEmpty(key)) {
                STInfoV2 tmp = this.exposureCache.get(key);
                // The rule matches BaseExposureManager.recordExposure: new or changed items are
                // cached and reported straight away.
                if (tmp == null || !Arrays.equals(tmp.recommendId, info.recommendId)) {
                    info.hasExposure = true;
                    info.latestExposureTime = System.currentTimeMillis();
                } else {
                    long interval = System.currentTimeMillis() - tmp.latestExposureTime;
                    if (!tmp.hasExposure || interval >= 1200000) {
                        info.hasExposure = true;
                        info.latestExposureTime = System.currentTimeMillis();
                    } else {
                        // A suppressed repeat leaves the cached timestamp alone, so the window is
                        // measured from the last reported exposure.
                        return;
                    }
                }
                this.exposureCache.put(key, info);
                StatReporter.reportSTInfo(info);
            }
        }
    }

    public void exposureHotWord(STInfoV2 info) {
        if (info != null) {
            // The key is scene, slotId and extraData, so the same word in another slot or with
            // different extra data is tracked on its own.
            String key = buildHotWordKey(info.scene, info.slotId, info.extraData);
            if (!TextUtils.isEmpty(key)) {
                STInfoV2 tmp = this.exposureCache.get(key);
                if (tmp == null || !Arrays.equals(tmp.recommendId, info.recommendId)) {
                    info.hasExposure = true;
                    info.latestExposureTime = System.currentTimeMillis();
                } else {
                    long interval = System.currentTimeMillis() - tmp.latestExposureTime;
                    // 60000 ms is one minute; for the same recommendId, a repeat after 30 s is
                    // dropped and one after 61 s is reported.
                    if (!tmp.hasExposure || interval >= 60000L) {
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

    public void exposureSpecialTopic(STInfoV2 info) {
    }

    private String buildKey(long appId, int pageId, String slotId) {
        StringBuffer sb = new StringBuffer();
        sb.append(appId).append("_");
        sb.append(pageId).append("_");
        sb.append(slotId);
        return sb.toString();
    }

    /**
     * The pageId argument receives the caller's scene; for example scene 5, slot "a" and url "u"
     * give "5_a_u".
     */
    private String buildHotWordKey(int pageId, String slotId, String url) {
        StringBuffer sb = new StringBuffer();
        sb.append(pageId).append("_");
        sb.append(slotId).append("_");
        sb.append(url);
        return sb.toString();
    }

    public void reset() {
        if (this.exposureCache != null) {
            // This clears the app keys and the hot-word keys together.
            this.exposureCache.clear();
        }
    }
}
