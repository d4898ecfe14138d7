/*
 * Builds and sends one auto-download request on a worker thread, taking the update, ignore and
 * self-update parts from the engine's build methods. It stores the returned sequence number in the
 * engine, so only the reply to this latest request is applied.
 */
package com.tencent.assistant.module.update;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.protocol.jce.AppInfoForIgnore;
import com.tencent.assistant.protocol.jce.AppInfoForUpdate;
import com.tencent.assistant.protocol.jce.GetAutoDownloadRequest;
import com.tencent.assistant.utils.DateUtils;

import java.util.ArrayList;

class AutoDownloadRequestTask implements Runnable {

    final UpdateEngine engine;

    AutoDownloadRequestTask(UpdateEngine engine) {
        this.engine = engine;
    }

    public void run() {
        // When a refresh has already succeeded today, the request is incremental, and the update
        // list holds only apps installed since that refresh.
        boolean isToday = DateUtils.isToday(SettingsManager.getInstance().getLong("app_update_refresh_suc_time", 0));
        ArrayList<AppInfoForUpdate> updateInfos = this.engine.buildUpdateInfos(isToday);
        ArrayList<AppInfoForIgnore> ignoreInfos = this.engine.buildIgnoreInfos();
        GetAutoDownloadRequest getAutoDownloadRequest = new GetAutoDownloadRequest();
        getAutoDownloadRequest.setIncremental(isToday ? (byte) 1 : 0);
        getAutoDownloadRequest.setAppInfoForUpdateList(updateInfos);
        getAutoDownloadRequest.setAppInfoForIgnoreList(ignoreInfos);
        getAutoDownloadRequest.setCheckSelfUpdateRequest(this.engine.buildSelfUpdateRequest());
        if (this.engine.autoDownloadState != null) {
            // Ignored new apps are added only when state exists; toIgnoreInfos gives null for an
            // empty list.
            getAutoDownloadRequest.setIgnoredAutoDownloadList(this.engine.toIgnoreInfos(this.engine.autoDownloadState.getIgnoredNewAppList()));
        }
        this.engine.requestId = this.engine.send(getAutoDownloadRequest);
    }
}
