/*
 * Re-requests app detail, choosing the request form from update info. If the update engine has
 * info for the package at the same versionCode as appModel, a plain request is made. Otherwise the
 * installed apk info is fetched, stored on the activity and sent with the request. The result's
 * detail and request id are then stored on the activity.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.module.AppDetailQueryResult;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;

class AppDetailUpdateTask implements Runnable
{
    final AppDetailActivityV5 activity;

    AppDetailUpdateTask(AppDetailActivityV5 activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        AppUpdateInfo info = AppUpdateInfoEngine.getInstance().getUpdateInfo(activity.appModel.packageName);
        AppDetailQueryResult result = null;
        // With update info at versionCode 120 and appModel at 120, the plain path runs; a mismatch
        // or missing update info reads the local apk instead.
        if (info != null && info.versionCode == activity.appModel.versionCode)
        {
            result = activity.requestModule.requestDetail(activity.appModel, activity.appKind, activity.sourceId, activity.authType, activity.authLevel);
        } else
        {
            // localApkInfo is refreshed on the activity as well as being passed to the request.
            activity.localApkInfo = ApkResourceManager.getInstance().getInstalledApkInfo(activity.appModel.packageName, true);
            result = activity.requestModule.requestDetailWithLocal(activity.appModel, activity.localApkInfo, activity.appKind, activity.sourceId, activity.authType, activity.authLevel);
        }
        if (result != null)
        {
            // detail is stored even when null, whereas AppDetailDownloadClickListener keeps the
            // old data in that case.
            activity.detailData = result.detail;
            activity.requestIds[3] = result.requestId;
        }
    }

}
