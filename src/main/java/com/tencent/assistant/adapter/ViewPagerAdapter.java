/*
 * Serves a fixed list of page views, copied at construction, to a ViewPager. destroyItem does
 * nothing, so a view stays in the container once added. A bit mask records the positions already
 * added, so revisiting a page returns its view without adding it twice.
 */
package com.tencent.assistant.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views = new ArrayList<View>();
	// Bit mask of the positions whose views were already added to the container
	private int instantiatedMask = 0;

	public ViewPagerAdapter(List<View> views) {
		if (views != null) {
			this.views.addAll(views);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: after positions 0 and 2 are added, the mask is 0b101, so instantiating position
		// 2 again skips addView.
		if (((instantiatedMask >> position) & 1) != 1) {
			container.addView(views.get(position));
			instantiatedMask += 1 << position;
		}
		return views.get(position);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public View getView(int position) {
		return views.get(position);
	}

	
}
