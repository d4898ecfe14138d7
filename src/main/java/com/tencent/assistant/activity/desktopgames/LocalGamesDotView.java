/*
 * Draws a horizontal row of page dots, with the dot at the current index in the selected drawable.
 * Its width depends on the dot count, so setDotCountAndIndex requests a new layout while
 * setCurrentIndex only redraws.
 */
package com.tencent.assistant.activity.desktopgames;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.utils.DisplayUtils;

public class LocalGamesDotView extends View {

	private Drawable mSelectedDrawable;
	private Drawable mNormalDrawable;
	private int mDotCount = 0;
	private int mCurrentIndex = 0;
	private int mDotSpacing;
	private int mDotSize;

	public LocalGamesDotView(Context context) {
		super(context);
		initDrawables();
	}

	public LocalGamesDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawables();
	}

	public LocalGamesDotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawables();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{		
		// Width is the dots plus the gaps between them; for example 3 dots of 12 px with 8 px
		// spacing give 3*12 + 2*8 = 52. Math.max keeps zero dots from going negative (0*12 - 8),
		// and height follows the parent's spec.
		int w = Math.max(0, mDotCount * mDotSize + (mDotCount - 1) * mDotSpacing);
		int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}
	
	private void initDrawables() {
		mSelectedDrawable = getResources().getDrawable(
				R.drawable.rectangle_rec_rect);
		mNormalDrawable = getResources().getDrawable(R.drawable.rectangle);
    	mDotSpacing = DisplayUtils.dipToPx(getContext(), 8.0F);
    	// The normal drawable's intrinsic width sets each dot's width and height when drawing.
    	mDotSize = mNormalDrawable.getIntrinsicWidth();
	}

	public void setDotCountAndIndex(int count, int index) {
		mDotCount = count;
		mCurrentIndex = index;
		requestLayout();
	}

	public void setCurrentIndex(int index) {
		mCurrentIndex = index;
		invalidate();
	}
	
	public int getCurrentIndex(){
		return mCurrentIndex;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A single page draws no dot, though its width is still measured.
		if (mDotCount == 1) {
			return;
		}
		int l = 0;
		for (int i = 0; i < mDotCount; i++) {
			if (i == mCurrentIndex) {
				mSelectedDrawable.setBounds(l, 0, l + mDotSize, mDotSize);
				mSelectedDrawable.draw(canvas);
			} else {
				mNormalDrawable.setBounds(l, 0, l + mDotSize, mDotSize);
				mNormalDrawable.draw(canvas);
			}
			// Advances by one dot plus one gap, matching the measured width.
			l += mDotSpacing + mDotSize;
		}
	}

}
