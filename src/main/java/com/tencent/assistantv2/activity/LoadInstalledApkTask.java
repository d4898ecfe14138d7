/*
 * Background step for the app detail screen: it reads the installed package info, requests detail
 * data with it, and stores the result and request id on the activity.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.module.DetailRequestResult;

class LoadInstalledApkTask
  implements Runnable
{
  final AppDetailActivityV5 activity;
  
  LoadInstalledApkTask(AppDetailActivityV5 activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.localApkInfo = ApkResourceManager.getInstance().getInstalledApkInfo(this.activity.appModel.packageName, true);
    // An external ref id of "4" drops the app model's extra info before the request.
    if ("4".equals(this.activity.externalRefId)) {
      this.activity.appModel.extraInfo = null;
    }
    DetailRequestResult result = this.activity.requestModule.requestDetail(this.activity.appModel, this.activity.localApkInfo, this.activity.appKind, this.activity.sourceId, this.activity.authType, this.activity.authLevel);
    // A null result leaves detailData and the stored request id unchanged.
    if (result != null)
    {
      this.activity.detailData = result.detailData;
      this.activity.requestIds[3] = result.requestId;
    }
  }
}
