/*
 * Handles loaded package info: it stores the info on SelfUpdateManager, then starts the
 * self-update check with its manifest MD5, its install date, the forced-download state and the
 * silent flag.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.localres.callback.LocalApkCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.SelfUpdateEngine;

class LocalApkInfoLoadedCallback implements LocalApkCallback {

	final SelfUpdateManager manager;
	final boolean silent;

	LocalApkInfoLoadedCallback(SelfUpdateManager selfUpdateManager, boolean silent) {
		this.manager = selfUpdateManager;
		this.silent = silent;
	}

	@Override
	public void onLoaded(LocalApkInfo packageInfo) {
		// Null info is ignored, so no check starts.
		if (packageInfo != null) {
			this.manager.localApkInfo = packageInfo;
			SelfUpdateEngine.getInstance().checkSelfUpdate(packageInfo.manifestMd5,
					this.manager.isForceDownloading(), silent, this.manager.localApkInfo.mInstallDate);
		}
	}

}
