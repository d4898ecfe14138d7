package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;

/**
 * Receives recommended apps from RecommendAppListEngine; listeners override the name they use.
 */
public interface RecommendAppCallback extends ActionCallback {
    // The engine calls onRecommendAppList; listeners written under another name get it through these defaults.
    default void onRecommendAppList(int seq, int errorCode, String title, GetRecommendAppListResponse response) {
        onRecommendResult(seq, errorCode, title, response);
    }

    default void onRecommendResult(int seq, int errorCode, String title, GetRecommendAppListResponse response) {
        onRecommendAppsLoaded(seq, errorCode, title, response);
    }

    default void onRecommendAppsLoaded(int seq, int errorCode, String title, GetRecommendAppListResponse response) {
    }
}
