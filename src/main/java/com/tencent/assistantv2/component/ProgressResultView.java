/*
 * Draws a round-capped blue arc starting at the top of the view, animating the sweep from 0
 * degrees up to a target and then calling ProgressResultCallback.onConfirm. startAnimation resets
 * the sweep and sends message 1 to a ProgressHandler. Each onDraw while animating queues another
 * message 1 after 10 ms, so the animation runs as a loop of draws and messages.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.assistant.utils.DisplayUtils;

public class ProgressResultView
  extends View
{
  private ProgressResultCallback callback;
  private Handler animHandler = new ProgressHandler(this);
  private final int strokeWidthZero = 1;
  private final float strokeDp = 10.0F;
  private final long frameDelayMs = 10L;
  private Paint paint;
  float progressAngle;
  private volatile float strokeWidth = 4.0F;
  private boolean animating = false;
  float targetAngle;
  
  public ProgressResultView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initPaint();
  }
  
  private void initPaint()
  {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(DisplayUtils.dipToPx(getContext(), this.strokeWidth));
    paint.setColor(Color.argb(255, 0, 173, 255));
    paint.setStrokeCap(Paint.Cap.ROUND);
    this.paint = paint;
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // The oval is inset by half the stroke so the stroke stays inside the view. For example, a 4
    // dp stroke on a density-2 screen is 8 px, which gives an inset of 4 px.
    int i = DisplayUtils.dipToPx(getContext(), this.strokeWidth) / 2;
    RectF oval = new RectF(i, i, getMeasuredWidth() - i, getMeasuredHeight() - i);
    if ((this.animating) && (this.progressAngle <= this.targetAngle))
    {
      canvas.save();
      canvas.drawArc(oval, -90.0F, this.progressAngle, false, this.paint);
      canvas.restore();
      this.animHandler.sendEmptyMessageDelayed(1, 10L);
    }
    if (!this.animating) {
      canvas.drawArc(oval, -90.0F, this.targetAngle, false, this.paint);
    }
    // Once the sweep reaches the target, onConfirm fires once and animating is cleared. From then
    // on draws use targetAngle directly. The callback must be non-null at this point.
    if ((this.progressAngle >= this.targetAngle) && (this.animating))
    {
      this.callback.onConfirm();
      this.animating = false;
    }
  }
  
  public void startAnimation(float targetAngle, ProgressResultCallback callback)
  {
    this.animating = true;
    this.progressAngle = 0.0F;
    this.targetAngle = targetAngle;
    this.callback = callback;
    this.animating = true;
    this.animHandler.sendEmptyMessage(1);
  }
}
