/*
 * Shows an image as a circle. Each of the four image and background setters turns its input into a
 * bitmap kept in mBitmap and invalidates; none of them calls super. draw paints the normal view
 * first, then paints a circular crop of that bitmap, sized to the view, on top at the origin.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.BitmapUtil;

public class RoundHeadImage extends TXImageView {
	/**
	 * Last bitmap passed through any setter; draw reads it on every pass.
	 */
	private Bitmap mBitmap;
	
	/** Paint used to draw the cropped bitmap */
	private Paint mPaint = new Paint();
	
	public RoundHeadImage(Context context) {
		super(context);
	}
	
	public RoundHeadImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		mBitmap = BitmapUtil.drawableToBitmap(background);
		invalidate();
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		mBitmap = bm;
		invalidate();
	}
	
	@Override
	public void setBackgroundResource(int resid) {
		Drawable d = getContext().getResources().getDrawable(resid);
		mBitmap = BitmapUtil.drawableToBitmap(d);
		invalidate();
	}
	
	@Override
	public void setImageResource(int resId) {
		Drawable d = getContext().getResources().getDrawable(resId);
		mBitmap = BitmapUtil.drawableToBitmap(d);
		invalidate();
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		// The crop is rebuilt on every draw from the current width and height, so it follows size
		// changes.
		Bitmap maskBitmap = BitmapUtil.cropCircle(mBitmap, getWidth(), getHeight());
		
		// Draw the cropped bitmap over the view.
		canvas.drawBitmap(maskBitmap, 0, 0, mPaint);

	}
}
