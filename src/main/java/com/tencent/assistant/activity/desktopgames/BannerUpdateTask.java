/*
 * Applies a hot-app load result to the activity on the UI thread, choosing one of three states: a
 * clickable banner image, a page of hot-app cards, or a hidden banner area. A banner wins whenever
 * it has both an action URL and a picture URL, even if apps were also returned. The card branch
 * stores the list on the activity so a later local-games update can reapply it, then shows the
 * manager's next page.
 */
package com.tencent.assistant.activity.desktopgames;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.protocol.jce.OEMBanner;

import java.util.List;

class BannerUpdateTask implements Runnable {
	
	final String title;
	final OEMBanner banner;
	final List apps;
	final DesktopGamesActivity activity;
	
	BannerUpdateTask(DesktopGamesActivity activity, String title, OEMBanner banner, List apps)
	{
		this.activity = activity;
		this.title = title;
		this.banner = banner;
		this.apps = apps;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// An empty title keeps whatever the layout already shows.
		if (!TextUtils.isEmpty(title)) {
		    activity.titleView.setText(title);
		}
		
		// ActionClickListener reads banner.actionUrl.url on click, so the banner is shown only
		// when that URL and the picture URL are both present.
		if (null != banner 
				&& null != banner.actionUrl 
				&& !TextUtils.isEmpty(banner.actionUrl.url)
				&& !TextUtils.isEmpty(banner.picUrl)) {
		    activity.bannerContainer.setVisibility(View.VISIBLE);
		    activity.bannerImage.setVisibility(View.VISIBLE);
		    // The card container and local-games button are hidden so the banner image alone fills
		    // the area.
		    activity.fragmentContainer.setVisibility(View.GONE);
		    activity.localGamesButton.setVisibility(View.INVISIBLE);
		    activity.bannerImage.updateImageView(banner.picUrl, R.drawable.pic_defaultapp, 
	        		TXImageViewType.NETWORK_IMAGE_ICON);
		    // The banner object goes in the plain tag for the click listener; the slot id goes
		    // under its own key.
		    activity.bannerImage.setTag(banner);
		    activity.bannerImage.setTag(R.id.tma_st_slot_tag, "04_001");
		    activity.bannerImage.setOnClickListener(activity.clickListener);
		} else if (apps != null && apps.size() > 0) {
            activity.bannerContainer.setVisibility(View.VISIBLE);
			// Kept so LocalAppsUpdateTask can reapply it once installed games arrive.
			activity.oemApps = apps;
    		activity.fragmentHolder.setApps(apps);	
    		activity.fragmentHolder.refreshFilteredApps();
    		// The page count is read after refreshing; with fewer than two pages the button that
    		// cycles pages is hidden.
    		if(activity.fragmentHolder.getPageCount() < 2) {
    			activity.localGamesButton.setVisibility(View.INVISIBLE);
    		}
    		Fragment fragment =activity.fragmentHolder.nextPage();
    		if(fragment != null)
    		{
    			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    			transaction.replace(R.id.app_container, fragment).commit();
    		}
		} else {
            activity.bannerContainer.setVisibility(View.GONE);	
		}
	}

}
