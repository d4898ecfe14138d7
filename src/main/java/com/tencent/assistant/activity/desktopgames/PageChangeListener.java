/*
 * Keeps the dot indicator in step with the installed-games pager: each selected page index goes to
 * the dot view, which redraws. Scroll progress and scroll state changes are ignored.
 */
package com.tencent.assistant.activity.desktopgames;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener 
{
	final DesktopGamesActivity activity;
	
	PageChangeListener(DesktopGamesActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		activity.dotView.setCurrentIndex(index);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
