/*
 * On each global layout it scrolls the report view to its own height, then compares the root and
 * scroll view heights. When the gap exceeds 100 px, it schedules ReportScrollTask to run 300 ms
 * later.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.view.ViewTreeObserver;

class ReportLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ReportActivity activity;
	
	ReportLayoutListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.scrollView.scrollTo(0, activity.scrollView.getHeight());
		int heightDiff = activity.scrollView.getRootView().getHeight() 
				- activity.scrollView.getHeight();
		
		if (heightDiff > 100 ) {
			new Handler().postDelayed(new ReportScrollTask(this), 300);
		}
	}

}
