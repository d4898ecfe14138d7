/*
 * Handles clicks on the activity's views. On the local-games button it swaps the app container to
 * the manager's next hot-app page. On the banner image it opens the link carried in the view's
 * tag.
 */
package com.tencent.assistant.activity.desktopgames;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.protocol.jce.OEMBanner;

class ActionClickListener extends OnTMAClickListener {
	
	final DesktopGamesActivity activity;

	ActionClickListener(DesktopGamesActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onTMAClick(View v) {
		switch(v.getId()) {
		case R.id.desktop_games_btn_other:
			// With fewer than two pages there is nothing to cycle to, so the click is ignored.
			if(activity.fragmentHolder.getPageCount() < 2)
			{
				return;
			}
			Fragment fragment = activity.fragmentHolder.nextPage();
			if(fragment != null)
			{
				FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.app_container, fragment).commit();
			}
			break;
		case R.id.desktop_games_banner: {
            // BannerUpdateTask stores the OEMBanner in this tag before it attaches this listener.
            OEMBanner banner = (OEMBanner) v.getTag();
            LinkRouter.launchUrl(activity, banner.actionUrl.url);
            break;
        }
		}
	}

}
