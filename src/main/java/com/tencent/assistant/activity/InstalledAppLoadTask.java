/*
 * Registers the activity's APK callback with its resource manager, then reads the current local
 * APK list from the ApkResourceManager singleton. When that list is non-empty, it posts the list
 * as message 10701, replacing any pending 10701. A null or empty list posts nothing, so the
 * callback supplies the list later.
 */
package com.tencent.assistant.activity;

import android.os.Message;

import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

class InstalledAppLoadTask implements Runnable {
	final InstalledAppManagerActivity activity;
	
	InstalledAppLoadTask(InstalledAppManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.apkResourceManager.registerApkResCallback(activity.apkResCallback);
		List<LocalApkInfo> localApkList = ApkResourceManager.getInstance().getLocalApkInfos();
		if (localApkList != null && localApkList.size() > 0) {
			Message msg = activity.appListHandler.obtainMessage();
			msg.obj = localApkList;
			msg.what = 10701;
			activity.appListHandler.removeMessages(10701);
			activity.appListHandler.sendMessage(msg);
		}
	}
}
