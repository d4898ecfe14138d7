/*
 * Reacts to the score panel's slide animation by calling back into its owning activity. It reads
 * and writes the activity's fields directly. When a slide ends, the animation's current scale
 * decides whether to scroll to the top, reset the scroll offset or post delayed tasks on the
 * activity's UI handler.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.view.animation.Transformation;

import com.tencent.assistantv2.component.SlideAnimationListener;

/**
 * 滑动动画监听
 *
 */
class AssistantTabScrollListener implements SlideAnimationListener{
	
	final AssistantTabActivity activity;
	
	AssistantTabScrollListener(AssistantTabActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSlide(float from, float to, float scaleFrom, float scaleTo)
	{
        // A negative starting scale is ignored entirely.
        if(scaleFrom < 0)
        {
            return;
        }
		// While the normal panel is shown, a growing scale passes false to toggleScoreView.
		if(activity.scoreSwitcher.getCurrentView().getId() == R.id.normal_panel)
		{
			if(scaleTo > scaleFrom)
			{
				activity.toggleScoreView(false);
			}
		}
	}
	/**
	 * 动画结束时的处理
	 */
	@Override
	public void onSlideEnd(float from, float to, float scaleFrom, float scaleTo) 
	{
		// Taken together, these two checks scroll to the top whenever the scale is non-zero, and
		// at scale zero only when the view is already at or above the top.
		if(activity.scoreLayoutAnim.getCurrentScale() == 0 && activity.scrollView.getScrollY() <=0)
		{
			this.activity.scrollView.smoothScrollTo(0, 0);
		}
		if(activity.scoreLayoutAnim.getCurrentScale() != 0)
		{
			this.activity.scrollView.smoothScrollTo(0, 0);
		}
		// Collapsing to scale 0 while the score layout is shown passes true to toggleScoreView after
		// 10 ms.
		if(activity.scoreLayoutAnim.getCurrentScale() == 0 && activity.scoreSwitcher.getCurrentView().getId() == R.id.score_layout)
		{
			if(scaleFrom > scaleTo)
			{
			    activity.uiHandler.postDelayed(new ScrollRestoreRunnable(this), 10);
			}
		}
		// At full scale the offset is reset, and a refresh is posted 1000 ms later only when none
		// of the scan, collapse or clean flags is set.
		if(activity.scoreLayoutAnim.getCurrentScale() == 1)
		{
			this.activity.scrollView.setScrollOffset(0.0F);
			boolean canRefresh = !this.activity.scanInProgress & !this.activity.scoreCollapsed & !this.activity.cleanRequested;
			if(canRefresh)
			{
				this.activity.uiHandler.postDelayed(new DelayedRefreshTask(this), 1000);
			}
		}
		if(activity.scoreLayoutAnim.getCurrentScale() == activity.minScale)
		{
			this.activity.getUiHandler();
			this.activity.scrollView.setScrollOffset(activity.startScale);
		}
		// The collapse flag is cleared here, so the delayed tab click is posted once per collapse.
		if(activity.scoreCollapsed)
		{
			activity.scoreCollapsed = false;
            activity.uiHandler.postDelayed(new PerformTabClickTask(this), 200);
		}
	}

	@Override
	public void onAnimate(float percent, Transformation transformation) {
		activity.scrollView.smoothScrollTo(0, 0);
	}
}
