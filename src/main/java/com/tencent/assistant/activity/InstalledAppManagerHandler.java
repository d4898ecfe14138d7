/*
 * Handles the messages posted by InstalledApkResCallback and InstalledAppLoadTask. 10701 resets
 * the list and refreshes it, and 10703 only refreshes. 10702 applies one item's update and
 * refreshes. 10705 updates one app's time, and 10706 resumes the list view. Unknown codes are
 * ignored.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.XLog;

import java.util.List;

class InstalledAppManagerHandler extends Handler {
	final InstalledAppManagerActivity activity;
	
	InstalledAppManagerHandler(InstalledAppManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 安装列表加载完成
		case 10701:
			List<LocalApkInfo> localList = (List<LocalApkInfo>) msg.obj;
			// A null list skips reset, but the refresh below still runs.
			if (localList != null) {
				activity.reset(localList);
			}
			XLog.d("miles", "MSG_LOAG_APK_SUCCESS received");
			activity.refreshAppList();
			break;
		// 安装列表加载失败
		case 10703:
			activity.refreshAppList();
			break;
		// 单个应用的信息发生变化
		case 10702: {
			LocalApkInfo info = (LocalApkInfo) msg.obj;
			int type = msg.arg1;
			activity.updateSize(info, type);
			activity.refreshAppList();
			break;
		}
		case 10705:
			// Only a LocalApkInfo payload is passed on; anything else is ignored.
			if (msg.obj != null && msg.obj instanceof LocalApkInfo) {
				activity.updateTime((LocalApkInfo) msg.obj);
			}
			break;
		case 10706:
			if (activity.appListView != null) {
				activity.appListView.onResume();
			}
			break;
		}
	}
}
