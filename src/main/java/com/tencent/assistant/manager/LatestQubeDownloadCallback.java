/*
 * Handles an app detail reply by reconciling the stored DownloadInfo with it and then acting on
 * QubeManager.getQubeInstallStatus: status 0 installs an already downloaded package, 1 starts a
 * fresh auto-install download, and 2 signals that the installed copy is current. When built with a
 * latch, statuses 0, 1 and 2 and the failure path record the outcome in
 * qubeManager.mDownloadingLatest, and every path counts the latch down once, releasing any thread
 * awaiting it. The flag is written before countDown, so a thread returning from await reads the
 * value set here.
 */
package com.tencent.assistant.manager;

import android.util.Log;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistantv2.st.model.StatInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class LatestQubeDownloadCallback implements AppInfoCallback {
	final QubeManager qubeManager;
	final CountDownLatch latch;
	
   LatestQubeDownloadCallback(QubeManager qubeManager, CountDownLatch countDownLatch)
   {
	   super();
	   this.qubeManager = qubeManager;
	   this.latch = countDownLatch;
   }

	@Override
	public void onGetAppInfoFail(int callbackId, int errorCode) {
		if (latch != null) {
			qubeManager.mDownloadingLatest = false;
			latch.countDown();
		}
	}

	@Override
	public void onGetAppInfoSuccess(int callbackId, int errorCode, AppSimpleDetail appSimpleDetail) {
		SimpleAppModel model = AppModelHelper
				.detailToModel(appSimpleDetail);
		DownloadInfo info = DownloadProxy.getInstance().getAppDownloadInfo(
				model);
		
		// Stat scene 2008 is fixed for records created by this callback.
		StatInfo statInfo = new StatInfo(model.apkId, 2008, 0l, null, 0l);

		// A stale stored record is deleted by ticket and a new one is built and saved, so the
		// status check below sees a record that matches the server detail.
		if (info != null) {
			if (info.needsUpdateFrom(model)) {
				DownloadProxy.getInstance().deleteDownloadInfo(info.ticket);
				info = null;
			}
		}
		if (info == null) {
			info = DownloadInfo.fromAppModel(model, statInfo);
			DownloadProxy.getInstance().saveDownloadInfo(info);
		}

		int qubeStatus = qubeManager.getQubeInstallStatus(info);
		switch (qubeStatus) {
		case 0:
			// install the already downloaded package
			List<DownloadInfo> list = DownloadProxy.getInstance().getDownloadInfoListByPackage(
					"com.tencent.qlauncher");
			if (list != null && list.size() > 0)
			{
				info = list.get(0);
				QubeManager.setChecking(true);
				DownloadUiManager.getInstance().installTask(info, true);
			}
			if (latch != null) {
				qubeManager.mDownloadingLatest = true;
			}
			break;

		case 1:
			Log.d("QubeManager","<Qube> download qlauncher form server");
			// autoInstall is set and saved before startDownload so the stored record carries it.
			info.autoInstall = true;
			DownloadProxy.getInstance().saveDownloadInfo(info);
			QubeManager.setChecking(true);
			DownloadProxy.getInstance().startDownload(info);
			if (latch != null) {
				qubeManager.mDownloadingLatest = true;
			}
			break;

		case 2:
			Log.d("QubeManager","<Qube> the qlauncher installed is the lastest !!!");
			QubeManager.sHandler.sendEmptyMessage(4);

			if (latch != null) {
				qubeManager.mDownloadingLatest = false;
			}
			break;

		// Any other status changes nothing and leaves mDownloadingLatest as it was, but the latch
		// is still counted down below.
		default:
			break;
		}

		// Counting down after the switch means a thread waiting on the latch sees the flag value
		// chosen above.
		if (latch != null) {
			latch.countDown();
		}

	}
	
}
