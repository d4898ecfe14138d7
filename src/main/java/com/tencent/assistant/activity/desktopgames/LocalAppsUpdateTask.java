/*
 * Applies a freshly loaded installed-games list on the UI thread. It sorts the list by install
 * date, gives it to the pager adapter and resizes the pager. It then reapplies any stored hot-app
 * list so the card pages are refiltered, and shows the next card page.
 */
package com.tencent.assistant.activity.desktopgames;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.localres.ApkSorter;
import com.tencent.assistant.protocol.jce.OEMSimpleAppInfo;

import java.util.List;

class LocalAppsUpdateTask implements Runnable
{
	final List localApps;
	final DesktopGamesActivity activity;
	
	LocalAppsUpdateTask(DesktopGamesActivity activity, List localApps)
	{
		this.activity = activity;
		this.localApps = localApps;
    }
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// The list is used after this call without a return value, so the sort order is taken from
		// the list itself.
		ApkSorter.sortByInstallDate(localApps); 
		activity.pagerAdapter.setApps(localApps);
		activity.launchSelfUpdateIfNeeded();
		
		List<OEMSimpleAppInfo> apps = activity.oemApps;
		// oemApps is null until hot apps load, in which case the manager keeps its current list.
		if(apps != null)
		{
			activity.fragmentHolder.setApps(apps);
			activity.fragmentHolder.refreshFilteredApps();
			if(activity.fragmentHolder.getPageCount() < 2) {
				activity.localGamesButton.setVisibility(View.INVISIBLE);
			}
		}
		
		// This advances the manager even when no hot-app list has arrived yet.
		Fragment fragment = activity.fragmentHolder.nextPage();
		if(fragment != null)
		{
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.app_container, fragment).commit();
		}
	}

}
