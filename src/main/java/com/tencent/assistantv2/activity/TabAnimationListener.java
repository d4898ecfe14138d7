/*
 * Keeps the tab activity's scroll view and overlay in step with a scale animation. onStart sets
 * the overlay to INVISIBLE when the scale layout's state is 0 and to VISIBLE otherwise, saves the
 * scroll offset and turns overscrolling on. onUpdate holds the scroll at the top. onEnd shows the
 * overlay, animating it in for state 0 and otherwise updating the status text from scorePercent,
 * then scrolls to the top, restores the saved offset and turns overscrolling off.
 */
package com.tencent.assistantv2.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.tencent.assistantv2.component.ScaleAnimationCallback;

class TabAnimationListener
  implements ScaleAnimationCallback
{
  final AssistantTabActivity activity;
  
  TabAnimationListener(AssistantTabActivity activity)
  {
    this.activity = activity;
  }
  
  public void onEnd()
  {
    if (this.activity.overlayLayout != null)
    {
      this.activity.overlayLayout.setVisibility(View.VISIBLE);
      if (this.activity.scaleLayout.getVisibilityState() == 0) {
        this.activity.overlayLayout.startAnimation(AnimationUtils.loadAnimation(this.activity.context, 2130968600));
      } else {
        this.activity.setStatusText(this.activity.getScoreLevelText(this.activity.scorePercent));
      }
    }
    this.activity.scrollView.smoothScrollTo(0, 0);
    this.activity.scrollView.restoreOffset();
    this.activity.scrollView.setOverscrolling(false);
  }
  
  public void onStart()
  {
    if (this.activity.overlayLayout != null)
    {
      int i;
      if (this.activity.scaleLayout.getVisibilityState() == 0) {
        i = 4;
      } else {
        i = 0;
      }
      this.activity.overlayLayout.setVisibility(i);
    }
    this.activity.scrollView.setOverscrolling(true);
    this.activity.scrollView.saveOffset();
  }
  
  public void onUpdate(float f, Transformation transformation)
  {
    this.activity.scrollView.smoothScrollTo(0, 0);
  }
}
