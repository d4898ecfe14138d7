/*
 * Runnable that scrolls the download bar's inner view toward the comment or privacy section, then
 * calls smoothScrollHeader(true) on the bar's outer scroll view.
 */
package com.tencent.assistant.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.view.View;

class ScrollToBottomTask implements Runnable
{
	final AppdetailDownloadBar bar;
	
	ScrollToBottomTask(AppdetailDownloadBar bar)
	{
		this.bar = bar;
	}
	@Override
	public void run()
	{
		int height = 0;
		
		int cmtLayoutHeight = bar.headerView.getMeasuredHeight();
		int innerScollHeight = bar.innerScrollView.getHeight();
		// The default target is header height minus visible height, for example 2400 - 1600 = 800.
		// A visible comment layout, or failing that a visible privacy layout, replaces it with
		// that section's top. Negative values are clamped to 0.
		int bottomRemain = cmtLayoutHeight - innerScollHeight;
		if(bar.headerView.findViewById(R.id.commentLayout).getVisibility() == View.VISIBLE){
			bottomRemain = bar.headerView.findViewById(R.id.commentLayout).getTop();
		}else if(bar.headerView.findViewById(R.id.privacylayout).getVisibility()==View.VISIBLE){
			bottomRemain = bar.headerView.findViewById(R.id.privacylayout).getTop();
		}
		height = bottomRemain;
		height=(height<0?0:height);
		bar.innerScrollView.startScrollToBottom(height);
		bar.scrollView.smoothScrollHeader(true);
	}
}
