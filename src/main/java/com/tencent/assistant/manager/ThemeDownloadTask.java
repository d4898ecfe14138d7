/*
 * Waits for QubeManager.downloadLatestQubeOnly to finish through a one-count latch, then starts
 * the given download without auto-install if mDownloadingLatest is true, or otherwise only
 * refreshes its download button.
 */
package com.tencent.assistant.manager;

import android.util.Log;

import com.tencent.assistant.download.DownloadInfo;

import java.util.concurrent.CountDownLatch;

class ThemeDownloadTask implements Runnable {
   final QubeManager qubeManager;
   final DownloadInfo downloadInfo;
   
   ThemeDownloadTask(QubeManager qubeManager, DownloadInfo downloadInfo)
   {
	   super();
	   this.qubeManager = qubeManager;
	   this.downloadInfo = downloadInfo;
   }

	@Override
	public void run() {
		CountDownLatch countDownLatch = new CountDownLatch(1);
		try {
			qubeManager.downloadLatestQubeOnly(countDownLatch);
			// await has no timeout, so the calling thread blocks until the latch is counted down.
			countDownLatch.await();
			if ( qubeManager.mDownloadingLatest) {
				Log.i("QubeManager","<Qube> downloadLastestQubeWithTheme download theme");
				downloadInfo.autoInstall = false;
				DownloadProxy.getInstance().saveDownloadInfo(downloadInfo);
				DownloadProxy.getInstance().startDownload(downloadInfo);
			} else {
				qubeManager.updateDownloadBtnUI(downloadInfo);
			}

		} catch (Exception e) {
			// An InterruptedException from await ends up here too and is only logged.
			Log.e("QubeManager", "downloadLastestQubeWithTheme", e);
		}
	}
}
