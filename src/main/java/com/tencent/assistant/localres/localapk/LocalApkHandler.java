/*
 * Handles replies from GetApkInfoService on the looper it is given (LocalApkLoader passes the main
 * looper) and applies them to a LocalApkLoader. The loader is held only weakly, so once it has
 * been collected every message is dropped. For reply kinds 2 and 3, arg1 must equal the loader's
 * current requestId, so replies from an older scan are ignored.
 */
package com.tencent.assistant.localres.localapk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.assistant.localres.localapk.loadapkservice.GetApkInfoService;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.XLog;

import java.lang.ref.WeakReference;

class LocalApkHandler extends Handler {

	private WeakReference<LocalApkLoader> loaderRef;

	LocalApkHandler(Looper looper, LocalApkLoader loader) {
		super(looper);
		loaderRef = new WeakReference<LocalApkLoader>(loader);
	}

	@Override
	public void handleMessage(Message msg) {
		XLog.d(LocalApkLoader.TAG, "[LocalApkLoader] handleMessage what.msg: " + msg.what);

		LocalApkLoader loader = loaderRef.get();
		if (loader == null) {
			return;
		}

		// Read once so every check in this message compares against the same scan number.
		final int requestId = loader.requestId;
		switch (msg.what) {
			// Kind 1 only logs the string sent under "s".
			case 1:
				Bundle data = msg.getData();
				String s = data.getString("s");
				XLog.d(LocalApkLoader.TAG, ("reply msg: " + s));
				break;
			case 2:
				// Per-apk result: stored in the internal or external map by its
				// mIsInternalDownload flag, keyed as in buildCacheKey; listeners hear of it only
				// while a scan is still loading.
				if (msg.arg1 == requestId) {
					Bundle bundle = msg.getData();
					LocalApkInfo localApk = GetApkInfoService.fromBundle(bundle);
					String cachekey = loader.buildCacheKey(localApk.mPackageName, localApk.mVersionCode, localApk.mGrayVersionCode);
					loader.updateInstallState(localApk);
					if (localApk.mIsInternalDownload) {
						loader.internalApkMap.put(cachekey, localApk);
					} else {
						loader.externalApkMap.put(cachekey, localApk);
					}
					if (loader.isLoading) {
						loader.postApkInfoUpdate(localApk);
					}
				}
				break;
			case 3:
				// Scan-finished reply: only the first one while loading clears isLoading and
				// notifies listeners with the scan type from "result".
				if (msg.arg1 == requestId) {
					Bundle bundle = msg.getData();
					int scantype = bundle.getInt("result");
					if (loader.isLoading) {
						loader.isLoading = false;
						loader.postScanRequest(scantype);
					}
				}
				break;
			case 4:
				LocalApkInfo localApk = null;
				// A "result" of 0 means the bundle carries apk info; otherwise listeners get a
				// null LocalApkInfo together with the action id and path.
				if (msg.getData().getInt("result") == 0) {
					localApk = GetApkInfoService.fromBundle(msg.getData());
				}
				loader.postActionResult(msg.getData().getInt("actionid"), msg.getData().getString("apkpath"), localApk);
				break;
			default:
				super.handleMessage(msg);
				break;
		}
	}

}
