/*
 * Re-requests app detail when its view is clicked. It refreshes local state, then asks the request
 * module for detail, adding local apk info when the page was launched externally, and records the
 * new request id in requestIds[3]. When the call already returns detail, it is shown at once and
 * retryCount is reset. Otherwise the content is hidden while the asynchronous reply is awaited.
 */
package com.tencent.assistantv2.activity;

import android.view.View;

import com.tencent.assistant.module.AppDetailQueryResult;

class AppDetailDownloadClickListener implements View.OnClickListener
{
    final AppDetailActivityV5 activity;

    AppDetailDownloadClickListener(AppDetailActivityV5 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Runs first so that the request below uses the refreshed local fields, such as
        // localApkInfo.
        activity.queryLocalStates();
        AppDetailQueryResult result = null;
        if (activity.isExternalLaunch())
        {
            result = activity.requestModule.requestDetailWithLocal(activity.appModel, activity.localApkInfo, activity.appKind,
                    activity.sourceId, activity.authType, activity.authLevel);
        } else
        {
            result = activity.requestModule.requestDetail(activity.appModel, activity.appKind, activity.sourceId, activity.authType, activity.authLevel);
        }
        if (result != null)
        {
            activity.requestIds[3] = result.requestId;
            if (result.detail != null)
            {
                activity.detailData = result.detail;
                activity.onDetailLoaded();
                // Reset to 3 only after a synchronous success.
                activity.retryCount = 3;
                return;
            }
        }
        // Reached both when the module returns null and when it returns a request id without
        // detail.
        activity.setContentVisible(false);
    }

}
