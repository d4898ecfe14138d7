/*
 * Reports a failed group apps request with its seq and error code, a new empty map and id list,
 * and true as the last flag, the place where success paths pass hasNext. isFirstPage comes from
 * the failed request's cursor. GroupAppsEngine builds it for any failing seq.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppGroupCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

 class GroupAppsFailCaller implements CallbackHelper.Caller<AppGroupCallback> {
    final GroupAppsEngine engine;
    final int seqId;
    final int errorCode;
    final boolean isFirstPage;
     GroupAppsFailCaller(GroupAppsEngine engine, int seqId, int errorCode, boolean isFirstPage) {
        this.engine = engine;
        this.seqId = seqId;
        this.errorCode = errorCode;
        this.isFirstPage = isFirstPage;
    }
    @Override
    public void call(AppGroupCallback callback) {
        LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> groupMap = new LinkedHashMap();
        ArrayList<Long> idList = new ArrayList();
        callback.onGroupAppsLoaded(seqId, errorCode, isFirstPage, groupMap, idList, true);
    }
     
 }
