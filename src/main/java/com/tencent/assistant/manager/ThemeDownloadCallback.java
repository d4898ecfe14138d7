/*
 * Handles an app detail reply by reconciling the stored DownloadInfo with the server detail, and
 * asks QubeManager to show a dialog only when a new record had to be created. The dialog depends
 * on QubeManager.getQLauncherDownloadState: a one-button notice while that download is active,
 * otherwise the two-button prompt.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistantv2.st.model.StatInfo;

class ThemeDownloadCallback implements AppInfoCallback {
   final QubeManager qubeManager;
   
   ThemeDownloadCallback(QubeManager qubeManager)
   {
	   super();
	   this.qubeManager = qubeManager;
   }

	@Override
	public void onGetAppInfoSuccess(int callbackId, int errorCode, AppSimpleDetail appSimpleDetail) {
		SimpleAppModel model = AppModelHelper
				.detailToModel(appSimpleDetail);
		DownloadInfo info = DownloadProxy.getInstance().getAppDownloadInfo(
				model);
		StatInfo statInfo = new StatInfo(model.apkId, 2008, 0l, null, 0l);

		// A record for which needsUpdateFrom is true is deleted and rebuilt; an up-to-date record
		// skips the dialog entirely.
		if (info != null) {
			if (info.needsUpdateFrom(model)) {
				DownloadProxy.getInstance().deleteDownloadInfo(info.ticket);
				info = null;
			}
		}

		if (info == null) {
			info = DownloadInfo.fromAppModel(model, statInfo);
			DownloadProxy.getInstance().saveDownloadInfo(info);
			SimpleDownloadInfo.DownloadState downloadState = QubeManager.getQLauncherDownloadState();
			// DOWNLOADING, QUEUING and INSTALLING count as active; every other state, including
			// null, falls through to the two-button prompt.
			if ((SimpleDownloadInfo.DownloadState.DOWNLOADING == downloadState)
					|| (SimpleDownloadInfo.DownloadState.QUEUING == downloadState)
					|| (SimpleDownloadInfo.DownloadState.INSTALLING == downloadState))
				qubeManager.showOneBtnDialog(2131362554, info);
			else {
				qubeManager.showTwoBtnDialog(info, true, 2);
			}
		}

	}

	/**
	 * Failures are ignored: no dialog is shown and no UI is updated.
	 */
	@Override
	public void onGetAppInfoFail(int callbackId, int errorCode) {
	}
   
}
