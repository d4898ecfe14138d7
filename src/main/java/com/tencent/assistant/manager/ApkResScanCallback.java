/*
 * Forwards installed-app results to SpaceCleanScanner.checkUselessApps, so a full load, an extra
 * load and a launch-time update each trigger the same day-limited check.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.XLog;

import java.util.List;

class ApkResScanCallback extends ApkResCallback.Stub {

	final SpaceCleanScanner scanner;

	ApkResScanCallback(SpaceCleanScanner spaceCleanScanner) {
		this.scanner = spaceCleanScanner;
	}

	@Override
	public void onLoadInstalledApkSuccess(List<LocalApkInfo> localApkInfos) {
		scanner.checkUselessApps(localApkInfos);
		XLog.d("space_scan", "SpaceScanManager >> onLoadInstalledApkSuccess.");
	}

	/**
	 * A failed load is ignored, so no check runs and the last-scan time stays unchanged.
	 */
	@Override
	public void onLoadInstalledApkFail(int errorCode, String errorMsg) {
	}

	@Override
	public void onLoadInstalledApkExtraSuccess(List<LocalApkInfo> localApkInfos) {
		scanner.checkUselessApps(localApkInfos);
		XLog.d("space_scan", "SpaceScanManager >> onLoadInstalledApkExtraSuccess.");
	}

	@Override
	public void onInstalledAppTimeUpdate(List<LocalApkInfo> localApkInfos) {
		scanner.checkUselessApps(localApkInfos);
		XLog.d("space_scan", "SpaceScanManager >> onInstalledAppTimeUpdate.");
	}
}
