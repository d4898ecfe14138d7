/*
 * When installed APKs finish loading, posts a TencentAppListRefreshRunnable through runOnUiThread,
 * so the adapter is notified on the UI thread. The loaded list itself is not passed on.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

class TencentAppListApkCallback extends ApkResCallback.Stub {

    TencentAppListApkCallback ( TencentAppListActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void onLoadInstalledApkSuccess(List<LocalApkInfo> localApkInfos) 
    {
        activity.runOnUiThread(new TencentAppListRefreshRunnable(this));
    }

	final TencentAppListActivity activity;
}
