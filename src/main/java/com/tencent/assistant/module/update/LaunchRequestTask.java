/*
 * Runs on a worker thread started by startRequest and picks a request by launch type. Startup,
 * timer, install and replace send a full update request. Uninstall sends an incremental request
 * for the one package named in the extras. The sequence number is stored in pendingRequestId so
 * the engine accepts only that response. Any other launch type sends nothing.
 */
package com.tencent.assistant.module.update;

import com.tencent.assistant.module.update.AppUpdateConst.RequestLaunchType;
import com.tencent.assistant.protocol.jce.AppInfoForUpdate;
import com.tencent.assistant.protocol.jce.LbsData;
import com.tencent.assistant.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

class LaunchRequestTask implements Runnable {

    final AppUpdateInfoEngine engine;
    final RequestLaunchType launchType;
    final LbsData lbsData;
    /**
     * Raw map read with string keys "packagename" and "versioncode", both holding strings.
     */
    final Map extras;

    LaunchRequestTask(AppUpdateInfoEngine engine, RequestLaunchType type, LbsData lbsData, Map extras) {
        this.engine = engine;
        this.launchType = type;
        this.lbsData = lbsData;
        this.extras = extras;
    }
    public void run() {
        switch (launchType) {
        case TYPE_STARTUP:
        case TYPE_TIMER:
        case TYPE_APP_INSTALLED:
        case TYPE_APP_REPLACED: {
            // 发起请求
            engine.pendingRequestId = engine.sendUpdateRequest(lbsData, launchType.ordinal());
        }
        break;
        case TYPE_APP_UNINSTALL: {
            // Missing extras give an empty package name and version 0; an unparsable versioncode
            // string also falls back to 0.
            String packageName = extras == null ? "" : (String) extras.get("packagename");
            int versionCode = extras == null ? 0 : StringUtils.parseIntOrDefault((String)extras.get("versioncode"), 0);
            AppInfoForUpdate appinfo = new AppInfoForUpdate();
            appinfo.packageName = packageName;
            appinfo.versionCode = versionCode;
            ArrayList<AppInfoForUpdate> appInfoList = new ArrayList<AppInfoForUpdate>();
            appInfoList.add(appinfo);
            // Flag -1 makes onRequestSuccessed leave the stored success time unchanged.
            engine.pendingRequestId = engine.sendIncrementalRequest(appInfoList, lbsData, (byte)-1, launchType.ordinal());
        }
        break;
        }
    }

}
