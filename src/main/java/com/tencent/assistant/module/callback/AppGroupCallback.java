package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import java.util.ArrayList;
import java.util.Map;

/**
 * Receives grouped app lists (topics, group lists, rankings) from GroupAppsEngine; listeners
 * override the name they use.
 */
public interface AppGroupCallback extends ActionCallback {
    // The engine calls onGroupAppsLoaded; listeners written under another name get it through these defaults.
    default void onGroupAppsLoaded(int seq, int errorCode, boolean isFirstPage, Map<AppGroupInfo, ArrayList<SimpleAppModel>> groups,
            ArrayList<Long> appIds, boolean hasNext) {
        onAppGroupLoaded(seq, errorCode, isFirstPage, groups, appIds, hasNext);
    }

    default void onAppGroupLoaded(int seq, int errorCode, boolean isFirstPage, Map<AppGroupInfo, ArrayList<SimpleAppModel>> groups,
            ArrayList<Long> appIds, boolean hasNext) {
        onRecommendListLoaded(seq, errorCode, isFirstPage, groups, appIds, hasNext);
    }

    default void onRecommendListLoaded(int seq, int errorCode, boolean isFirstPage, Map<AppGroupInfo, ArrayList<SimpleAppModel>> groups,
            ArrayList<Long> appIds, boolean hasNext) {
    }
}
