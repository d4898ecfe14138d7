/*
 * Reacts to progress of the activity's scroll-driven animation. onUpdate hides the clean view when
 * a scale layout exists in a state other than -1 and the begin value is positive; when there is no
 * scale layout or its state is -1, it scales the score layout instead. Every update reports the
 * shortcut exposure.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistantv2.component.AnimationProgressCallback;

class TabScrollListener
  implements AnimationProgressCallback
{
  final AssistantTabActivity activity;
  
  TabScrollListener(AssistantTabActivity activity)
  {
    this.activity = activity;
  }
  
  public void onEnd() {}
  
  public void onSlide(float beginValue, float endValue, int percent, float value)
  {
    if (this.activity.minScale == 0.0F) {
      // Only a scale strictly between 0 and 0.5 collapses, with a duration proportional to it: a
      // scale of 0.3 gives 150.
      if ((this.activity.scoreLayoutAnim.getCurrentScale() < 0.5F) && (this.activity.scoreLayoutAnim.getCurrentScale() > 0.0F)) {
        this.activity.animateScoreCollapse(false, (long)(this.activity.scoreLayoutAnim.getCurrentScale() * 500.0F));
      }
    }
  }
  
  public void onStart() {}
  
  public void onUpdate(float beginValue, float endValue, int percent, float value)
  {
    if ((this.activity.scaleLayout != null) && (this.activity.scaleLayout.getVisibilityState() != -1))
    {
      if (beginValue > 0.0F) {
        this.activity.hideCleanView();
      }
    }
    else {
      this.activity.animateScoreLayout(beginValue, endValue, value);
    }
    this.activity.reportShortcutExpose();
  }
}
