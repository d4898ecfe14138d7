/*
 * Reports a successful group apps reply that had no groups. onGroupAppsLoaded receives code 0, a
 * new empty map, and the reply's id list and next-page flag, so paging state still advances when
 * nothing is shown. GroupAppsEngine builds it when the group list is null or empty, and such
 * replies are never cached.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppGroupCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

 class GroupAppsEmptyCaller implements CallbackHelper.Caller<AppGroupCallback> {
    final GroupAppsEngine engine;
    final int seqId;
    final boolean isFirstPage;
    final ArrayList idList;
    final boolean hasNextPage;
     GroupAppsEmptyCaller(GroupAppsEngine engine, int seqId, boolean isFirstPage, ArrayList idList, boolean hasNextPage) {
        this.engine = engine;
        this.seqId = seqId;
        this.isFirstPage = isFirstPage;
        this.idList = idList;
        this.hasNextPage = hasNextPage;
    }
    @Override
    public void call(AppGroupCallback callback) {
        LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> groupMap = new LinkedHashMap();
        callback.onGroupAppsLoaded(seqId, 0, isFirstPage, groupMap, idList, hasNextPage);
    }
     
 }
