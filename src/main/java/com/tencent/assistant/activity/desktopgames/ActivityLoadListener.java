/*
 * Passes hot-app and installed-games load results to the activity's static post methods. Those
 * post the view changes to the UI thread, because the callbacks may come from another thread.
 */
package com.tencent.assistant.activity.desktopgames;

import android.view.View;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.protocol.jce.OEMBanner;
import com.tencent.assistant.protocol.jce.OEMSimpleAppInfo;

import java.util.List;

class ActivityLoadListener extends DesktopGamesCallback {

	final DesktopGamesActivity activity;
	
	ActivityLoadListener(DesktopGamesActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDesktopAppsLoaded(String title, OEMBanner banner,
			List<OEMSimpleAppInfo> apps) {
		// postBanner wraps the result in a BannerUpdateTask and runs it with runOnUiThread.
		DesktopGamesActivity.postBanner(activity, title, banner, apps);
	}
	
	@Override
	public void onLocalApkListLoaded(List<LocalApkInfo> localApps) {
		DesktopGamesActivity.postLocalGames(activity, localApps);
	}
	
	@Override
	public void onDesktopAppsLoadFailed(int error) {
        // Hide the banner area when the hot apps fail to load
		activity.bannerContainer.setVisibility(View.GONE);
	}
}
