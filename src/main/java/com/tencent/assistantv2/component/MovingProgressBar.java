/*
 * An indeterminate bar that slides a child view across a track background. start swaps in the
 * track background and runs a MovingBarAnimator posted on this view. stop hides the bar and
 * restores the background captured at construction.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MovingProgressBar
  extends FrameLayout
{
  Context context;
  int durationMs = 1500;
  MovingBarAnimator animator;
  int barWidth = 0;
  int barOffset = -1;
  Drawable originalBackground;
  FrameLayout.LayoutParams barLayoutParams;
  View barView;
  
  public MovingProgressBar(Context context)
  {
    super(context);
    initBar(context);
  }
  
  public MovingProgressBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initBar(context);
  }
  
  private void initBar(Context context)
  {
    this.context = context;
    this.originalBackground = getBackground();
  }
  
  @Deprecated
  public void setBarOffset(int barOffset)
  {
    this.barOffset = barOffset;
  }
  
  public void setBarWidth(int barWidth)
  {
    this.barWidth = barWidth;
  }
  
  public void start()
  {
    setBackgroundResource(2130837823);
    // The bar child and the animator are created only on the first start, so setBarWidth has to
    // come before it. Later width changes do not reach the existing layout params.
    if (this.animator == null)
    {
      this.barView = new View(this.context);
      this.barView.setBackgroundResource(2130837822);
      this.barLayoutParams = new FrameLayout.LayoutParams(this.barWidth, FrameLayout.LayoutParams.MATCH_PARENT);
      addView(this.barView, this.barLayoutParams);
      this.animator = new MovingBarAnimator(this);
      this.animator.running = true;
      postDelayed(this.animator, 5L);
    }
    // Returns when the animator is already running, which includes the first call that just
    // started it. Otherwise the stopped bar is shown and restarted.
    while (this.animator.running) {
      return;
    }
    this.barView.setVisibility(View.VISIBLE);
    this.animator.running = true;
    postDelayed(this.animator, 5L);
  }
  
  public void stop()
  {
    // The original background is put back only if one existed and the bar is running or was never
    // started. A second stop in a row therefore changes nothing.
    if ((this.originalBackground != null) && ((this.animator == null) || (this.animator.running))) {
      setBackgroundDrawable(this.originalBackground);
    }
    if (this.animator != null)
    {
      this.animator.running = false;
      this.barView.setVisibility(View.GONE);
    }
  }
}
