/*
 * Empty adapter for both the installed-APK list callback and the hot-apps callback. One object can
 * be registered with both sources, and subclasses override only the events they need; every method
 * here does nothing.
 */
package com.tencent.assistant.activity.desktopgames;

import com.tencent.assistant.localres.callback.LocalApkListCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.callback.DesktopHotAppsCallback;
import com.tencent.assistant.protocol.jce.OEMBanner;
import com.tencent.assistant.protocol.jce.OEMSimpleAppInfo;

import java.util.List;

public class DesktopGamesCallback implements LocalApkListCallback, DesktopHotAppsCallback {

	@Override
	public void onDesktopAppsLoaded(String title, OEMBanner banner,
			List<OEMSimpleAppInfo> apps) {
		
	}

	@Override
	public void onDesktopAppsLoadFailed(int error) {
		
	}

	@Override
	public void onLocalApkListLoaded(List<LocalApkInfo> localApps) {
		
	}
	
}
