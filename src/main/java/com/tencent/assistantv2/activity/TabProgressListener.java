/*
 * Drives the score text from a float animation: each update shows the current value, and at the
 * end the hint's animation is cleared and targetScore becomes scorePercent.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistantv2.component.FloatAnimationListener;

class TabProgressListener
  implements FloatAnimationListener
{
  final AssistantTabActivity activity;
  
  TabProgressListener(AssistantTabActivity activity)
  {
    this.activity = activity;
  }
  
  public void onEnd()
  {
    this.activity.scoreHintText.clearAnimation();
    this.activity.targetScore = this.activity.scorePercent;
  }
  
  public void onUpdate(float value)
  {
    this.activity.setScoreText(value);
  }
}
