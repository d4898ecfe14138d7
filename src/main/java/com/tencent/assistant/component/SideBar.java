/*
 * A vertical alphabet index that draws '#' and A–Z evenly down its height and maps a finger's
 * vertical position to one of those letters. While the finger moves, each change of letter is
 * passed to the registered listener and shown in an optional TextView. Lifting or cancelling hides
 * that view and resets the selection. topPaddingPx insets the drawn letters at the top and bottom,
 * while touch mapping uses the full height.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.utils.DisplayUtils;

public class SideBar extends View
{
	/**
	 * In dp; each constructor converts it to pixels in topPaddingPx.
	 */
	private static final int SIDE_BAR_TOP_PADDING = 7;
	// 触摸事件
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	// '#' 加 26个字母
	public static String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", };
	/**
	 * -1 means no letter is held, so the first touch always counts as a change.
	 */
	private int choose = -1;// 选中
	private Paint paint = new Paint();

	private TextView mTextDialog;

	private int topPaddingPx ;

	private Context mContext;
	
	/**
	 * 为SideBar设置显示字母的TextView
	 * 
	 * @param mTextDialog
	 */
	public void setTextView(TextView mTextDialog)
	{
		this.mTextDialog = mTextDialog;
	}

	public SideBar(Context context)
	{
		super(context);
		topPaddingPx = DisplayUtils.dipToPx(context, SIDE_BAR_TOP_PADDING);
		mContext = context ;
	}

	public SideBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		topPaddingPx = DisplayUtils.dipToPx(context, SIDE_BAR_TOP_PADDING);
		mContext = context ;
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		topPaddingPx = DisplayUtils.dipToPx(context, SIDE_BAR_TOP_PADDING);
		mContext = context ;
	}

	/**
	 * 重写这个方法
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Example: a 600 px tall view with 14 px padding leaves 572 px, which integer division
		// turns into 572 / 27 = 21 px per letter. The first baseline then sits at 21 * 0 + 21 + 14
		// = 35 px.
		int height = getHeight() - 2 * topPaddingPx ;
		int width = getWidth(); // 获取对应宽度
		int singleHeight = height / LETTERS.length;// 获取每一个字母的高度

		for (int i = 0; i < LETTERS.length; i++)
		{
			// These are set again on every pass because paint.reset() at the end of the loop
			// clears them.
			paint.setColor(0xffffffff);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(mContext.getResources().getDimension(R.dimen.normal_14));

			// x坐标等于中间-字符串宽度的一半.
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			float yPos = singleHeight * i + singleHeight+topPaddingPx;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
			paint.reset();// 重置画笔
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		final int action = event.getAction();
		final float y = event.getY();// 点击y坐标
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// Example: y = 300 on a 600 px view gives 0.5 * 27 = 13.5, truncated to 13, which is "M".
		// A y at or past the bottom gives 27 or more and is rejected below.
		final int c = (int) (y / getHeight() * LETTERS.length);// 点击y坐标所占总高度的比例*LETTERS数组的长度就等于点击LETTERS中的个数.

		switch (action)
		{
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Resetting lets the next press on the same letter notify again.
				choose = -1;
				if (mTextDialog != null) {
					mTextDialog.setVisibility(View.INVISIBLE);
				}
				invalidate();
				break;

			default:
				// Only a change of letter notifies, so moving within one letter's band fires once.
				if (oldChoose != c)
				{
					if (c >= 0 && c < LETTERS.length)
					{
						if (listener != null)
						{
							listener.onTouchingLetterChanged(LETTERS[c]);
						}
						if (mTextDialog != null) {
						mTextDialog.setText(LETTERS[c]);
						mTextDialog.setVisibility(View.VISIBLE);
						}
						choose = c;
						invalidate();
					}
				}

				break;
		}
		// Consuming every event keeps the move and up events of the gesture coming to this view.
		return true;
	}

	/**
	 * 向外公开的方法
	 * 
	 * @param onTouchingLetterChangedListener
	 */
	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener)
	{
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}
	
	public void hideTextDialog() {
		if (mTextDialog != null) {
			mTextDialog.setVisibility(View.INVISIBLE);
		}
	}

    /** Told which letter the finger is on. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
