/*
 * Draws a text string over an ImageView with a two-color horizontal gradient whose split point
 * follows progress. setProgress stores a clamped fraction and redraws. onDraw builds the gradient
 * from the view width, picks the second color by useAltColor and draws the text centered.
 */
package com.tencent.assistantv2.component.appdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ExchangeColorTextView
  extends ImageView
{
  float progress;
  private LinearGradient gradient;
  private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float textOffset = 0.0F;
  private String text = "";
  private boolean useAltColor = false;
  
  public ExchangeColorTextView(Context context)
  {
    this(context, null);
  }
  
  public ExchangeColorTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  /**
   * Values at or below 0.05 become 0.05, so some of the first color always shows, e.g. 0 draws as
   * 0.05.
   */
  public void setProgress(float value)
  {
    progress = value;
    if (progress <= 0.05D) {
      progress = 0.05F;
    }
    invalidate();
  }
  
  /**
   * Takes effect at the next onDraw, since neither this nor setText invalidates the view.
   */
  public void setUseAltColor(boolean useAltColor)
  {
    this.useAltColor = useAltColor;
  }
  
  public void setText(String text)
  {
    this.text = text;
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    int[] colors;
    float f2;
    float f1;
    if (!useAltColor)
    {
      f2 = getWidth();
      float f3 = progress;
      f1 = 0.0F;
      f2 *= f3;
      colors = new int[2];
      colors[0] = -1;
      colors[1] = getResources().getColor(2131230994);
      // The gradient runs from x 0 to width × progress with stops 0.99 and 1.0, and CLAMP repeats
      // the end color beyond it. For example, width 200 and progress 0.5 end the gradient at x
      // 100, with the first color up to about x 99 and the second past x 100.
      gradient = new LinearGradient(0.0F, 0.0F, f2, f1, colors, new float[] { 0.99F, 1.0F }, Shader.TileMode.CLAMP);
    }
    else
    {
      f2 = getWidth();
      float f3 = progress;
      f1 = 0.0F;
      f2 *= f3;
      colors = new int[2];
      colors[0] = -1;
      colors[1] = getResources().getColor(2131230995);
      gradient = new LinearGradient(0.0F, 0.0F, f2, f1, colors, new float[] { 0.99F, 1.0F }, Shader.TileMode.CLAMP);
    }
    // Older SDKs draw the text in a single solid color instead of the shader.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
      textPaint.setShader(gradient);
    } else {
      textPaint.setColor(-16777216);
    }
    textPaint.setTextSize(getResources().getDimensionPixelSize(2131296275));
    f1 = textPaint.measureText(text);
    // text is drawn horizontally centered
    float f3 = getWidth() - (int)f1 >> 1;
    f1 = getResources().getDimensionPixelSize(2131296339);
    canvas.save();
    canvas.drawText(text, f3, f1, textPaint);
    canvas.restore();
  }
}
