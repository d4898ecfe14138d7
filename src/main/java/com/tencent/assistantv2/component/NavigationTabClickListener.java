/*
 * Click listener for a navigation tab. It finds the TextView tagged with a fixed Integer inside
 * the clicked view, reads the tab index stored under a second tag key, then selects that tab and
 * passes the index to the navigation view's listener. getStInfo builds a report with slot "06"
 * plus this listener's own index.
 */
package com.tencent.assistantv2.component;

import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class NavigationTabClickListener extends OnTMAParamClickListener {
	final RankSecondNavigationView navView;
	final int index;

	NavigationTabClickListener(RankSecondNavigationView rankseconavigationview, int i) {
		super();
		navView = rankseconavigationview;
		index = i;
	}

	public void onTMAClick(View view) {
		TextView textview = (TextView) view.findViewWithTag(Integer.valueOf(2131165263));
		Object obj;
		// A clicked view without the tagged TextView is ignored. The stored tag must be an
		// Integer, because it is cast and unboxed.
		if (textview != null) {
			obj = textview.getTag(2131165264);
			navView.selectTab(((Integer) obj).intValue());
			if (navView.listener != null)
				navView.listener.onTabSelected(((Integer) obj).intValue());
		}
	}

	public STInfoV2 getStInfo() {
		STInfoV2 stinfov2 = STInfoBuilder.buildSTInfo(navView.getContext(), 200);
		stinfov2.slotId = STInfoUtils
				.appendIndex("06", index);
		return stinfov2;
	}
}
