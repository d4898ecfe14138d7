/*
 * Delivers a page of grouped apps with code 0. It carries the AppGroupInfo-to-app-models map built
 * by GroupAppsEngine.notifyGroupApps, in reply order, plus the id list and next-page flag. seq is
 * -1 when the page came from the store rather than from a request.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppGroupCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

 class GroupAppsSuccessCaller implements CallbackHelper.Caller<AppGroupCallback> {
    final GroupAppsEngine engine;
    final int seq;
    final boolean isFirstPage;
    final LinkedHashMap groupMap;
    final ArrayList list;
    final boolean hasMore;
     GroupAppsSuccessCaller(GroupAppsEngine engine, int seq, boolean isFirstPage, LinkedHashMap groupMap, ArrayList list, boolean hasMore) {
        this.engine = engine;
        this.seq = seq;
        this.isFirstPage = isFirstPage;
        this.groupMap = groupMap;
        this.list = list;
        this.hasMore = hasMore;
    }
    @Override
    public void call(AppGroupCallback callback) {
        callback.onGroupAppsLoaded(seq, 0, isFirstPage, groupMap, list, hasMore);
    }
     
 }
