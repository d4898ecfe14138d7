/*
 * Animates a view's height from a dimension resource down to zero over 400 ms with deceleration,
 * re-posting itself every 50 ms while isRunning is true. The first run only records the start
 * time. When the animation finishes, it either hides the view or, with mListView set, restores the
 * full height, makes the view clickable and moves the list selection. It then resets its timing.
 */
package com.tencent.assistant.component.appdetail;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ListView;

public class CloseViewRunnable implements Runnable 
{
	private long startTime = -1;
	private Interpolator interpolator = new DecelerateInterpolator();
	public boolean isRunning = false;

	private View view;
	
	public ListView mListView;

    long elapsed = 0;
    int currentHeight;
    int targetHeight = 0;
    int frameDelay = 50;
    int duration = 400;
    
    LinearLayout.LayoutParams layoutParams;

    public CloseViewRunnable(View view) {
        this.view = view;
        targetHeight = view.getResources().getDimensionPixelSize(2131296408);
    }
    
    @Override
    public void run() {
    	if(isRunning)
    	{
    		if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                // Progress is scaled to 0..1000 and clamped. For example, 100 ms into 400 gives
                // 250, the decelerate curve maps 0.25 to 0.4375, and the height becomes about 56%
                // of the target.
                elapsed = (System.currentTimeMillis() - startTime) * 1000 / duration;
                elapsed = Math.max(Math.min(elapsed, 1000), 0);
                currentHeight = Math.round(targetHeight - targetHeight * interpolator.getInterpolation(elapsed / 1000F));
                
                layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = currentHeight;
    			view.setLayoutParams(layoutParams);
            }
    		
    		if(elapsed >= 1000)
    		{
    			isRunning = false;
    			if(mListView == null)
    	    	{
    				view.setVisibility(View.GONE);
    	    	}
    			else
    			{
    				// When the list is still at its top, selecting row 1 scrolls past the first
    				// row before the height is restored.
    				if (mListView.getFirstVisiblePosition() == 0) {
    					mListView.setSelection(1);
    				}
    				layoutParams.height = mListView.getResources().getDimensionPixelSize(2131296408);
    				view.setLayoutParams(layoutParams);
    				view.setClickable(true);
    			}
    			// Resetting here lets the same instance run another collapse later.
    			startTime = -1;
    			elapsed = 0;
    			view.findViewById(2131165447).setVisibility(View.GONE);
    		}
    		else
    		{
    			if (isRunning) {
                    view.postDelayed(this, frameDelay);
                } 
    		}
    	}

    }
}
