/*
 * Bridges APK resource events to the installed-app screen by posting to appListHandler. It posts
 * 10701 for a whole app list, 10702 for one item's change and 10703 for a load failure. The
 * load-success path also primes the size-progress counters, which onGetPkgSizeFinish advances.
 */
package com.tencent.assistant.activity;

import android.os.Message;

import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.XLog;

import java.util.List;

/**
 * Turns APK resource events into appListHandler messages; most sends first remove pending messages
 * with the same code (item changes only those for the same item).
 */
class InstalledApkResCallback extends ApkResCallback.Stub {
	final InstalledAppManagerActivity activity;
	
	InstalledApkResCallback(InstalledAppManagerActivity activity) {
		this.activity = activity;
	}
	
	// 手机中安装列表里一个item的信息发生变化
	@Override
	public void onInstalledApkDataChanged(LocalApkInfo localApkInfo, int type) {
		if (localApkInfo != null) {
			Message newMsg = activity.appListHandler.obtainMessage();
			newMsg.obj = localApkInfo;
			newMsg.arg1 = type;
			newMsg.what = 10702;
			// Only a queued 10702 for this same item is replaced; other apps' changes are kept.
			activity.appListHandler.removeMessages(10702, localApkInfo);
			activity.appListHandler.sendMessage(newMsg);
		}
	}

	@Override
	public void onLoadInstalledApkSuccess(List<LocalApkInfo> localApkList) {
		if (localApkList != null) {
			// tabCount counts all apps and scrollPosition counts those whose size is already above
			// 0. Example: 5 apps with 2 known sizes give 5 and 2, so three more size callbacks are
			// needed.
			activity.tabCount = localApkList.size();
			activity.scrollPosition = 0;
			for (LocalApkInfo item : localApkList) {
				if (ApkResourceManager.getInstance().getPkgSize(item.mPackageName) > 0) {
					activity.scrollPosition += 1;
				
				}
			}
			Message msg = activity.appListHandler.obtainMessage();
			msg.obj = localApkList;
			msg.what = 10701;
			activity.appListHandler.removeMessages(10701);
			activity.appListHandler.sendMessage(msg);
		}
	}

	@Override
	public void onLoadInstalledApkExtraSuccess(List<LocalApkInfo> localApkList) {
		if (activity.appListHandler != null) {
			Message msg = activity.appListHandler.obtainMessage();
			msg.obj = localApkList;
			msg.what = 10701;
			activity.appListHandler.removeMessages(10701);
			activity.appListHandler.sendMessage(msg);
		}
	}

	@Override
	public void onInstalledAppTimeUpdate(List<LocalApkInfo> localApkList) {
		// Reads the list's size before any null check.
		XLog.d("miles", "onInstalledAppTimeUpdate. size = "+localApkList.size());
		if (activity.appListHandler != null) {
			Message msg = activity.appListHandler.obtainMessage();
			msg.obj = localApkList;
			msg.what = 10701;
			activity.appListHandler.removeMessages(10701);
			activity.appListHandler.sendMessage(msg);
		}
	}

	@Override
	public void onLoadInstalledApkFail(int errorCode, String msg) {
		// Sent without clearing earlier 10703 messages.
		activity.appListHandler.sendEmptyMessage(10703);
	}

	@Override
	public void onGetPkgSizeFinish(LocalApkInfo localApkInfo) {
		
		// Each finished size fetch counts one more app. Its new occupySize is copied onto the
		// first appList entry with the same package name.
		activity.scrollPosition++;
		for(LocalApkInfo item : activity.appList){
			if(localApkInfo.mPackageName.equals(item.mPackageName)){
				item.occupySize = localApkInfo.occupySize;
				break;
			}
		}
		// Posts only when the counts are exactly equal; a later callback pushes scrollPosition
		// past tabCount and posts nothing.
		if (activity.tabCount == activity.scrollPosition) {
			//全部处理完成
			XLog.d("miles", "InstalledAppManagerActivity >> totalAppCount = sizeAlreadyGetAppCount ="+activity.scrollPosition);
			Message msg = activity.appListHandler.obtainMessage();
			msg.obj = localApkInfo;
			msg.arg1 = 4;
			msg.what = 10702;
			// Drops every pending 10702, not only those for this item.
			activity.appListHandler.removeMessages(10702);
			activity.appListHandler.sendMessage(msg);
		}
	}
}
