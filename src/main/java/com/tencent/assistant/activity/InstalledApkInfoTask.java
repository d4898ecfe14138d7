/*
 * When run, looks up installed-package info for the download activity's pendingAppModel and hands
 * the result to queryLocalApkAndRequest.
 */
package com.tencent.assistant.activity;

import android.util.Log;

import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;

class InstalledApkInfoTask implements Runnable {

    final DownloadActivity activity;

    InstalledApkInfoTask(DownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Reads pendingAppModel.packageName directly, so pendingAppModel must be set before this
        // task runs.
        final LocalApkInfo ai = ApkResourceManager.getInstance().getInstalledApkInfo(activity.pendingAppModel.packageName, true);
        Log.i("tracer", "get current apk info finish." + activity.pendingAppModel.packageName+",local apkinfo:"+ai);
        activity.queryLocalApkAndRequest(ai);
    }
   
}
