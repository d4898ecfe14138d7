/*
 * TextView that can shorten its text to about two lines. The text field always keeps the full
 * string, and refreshView rebuilds what is shown from it whenever the text, the cut flag or the
 * layout changes.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.StringUtils;

public class CustomTextView extends TextView {

	private Paint mPaint;
	private String text;
	private boolean cutFlag = false;
	private boolean isCut = false;

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomTextView(Context context) {
		super(context);
		init();
	}

	private void init() {
		mPaint = getPaint();
		text = getText().toString();
		refreshView();
	}

	public void setString(String str) {
		if (!TextUtils.isEmpty(str)) {
			text = str;
			requestLayout();
			refreshView();
		}
	}

	private void refreshView() {
		String newStr = text;
		if (cutFlag) {
			newStr = StringUtils.removeWhitespace(text);
			float textWidth = mPaint.measureText(newStr);
			// Room for two lines, less DisplayUtils.dip2px(50). Example: with a measured width of
			// 300 px, 10 px padding on each side and 100 returned by dip2px, the limit is 560 -
			// 100 = 460 px.
			float mWidth = ((getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) * 2.0F);//两行的宽度。
			mWidth -= DisplayUtils.dip2px(50.0F);
			if (textWidth > mWidth) {

				// breakText counts the characters that fit within the limit; those are kept and
				// "..." is appended. The text field stays whole, so repeated runs never stack the
				// dots.
				int sindex= mPaint.breakText(newStr, true, mWidth, null);
				String t = newStr.substring(0, sindex);
				t = t+ "...";
				newStr = t;
				isCut = true;
			} else {
				isCut = false;
			}
		} else {

			isCut = false;

		}

		setText(newStr);
		requestLayout();
	}

	public void setCutFlag(boolean cutFlag) {
		this.cutFlag = cutFlag;

		if (!TextUtils.isEmpty(text)) {
			requestLayout();
			refreshView();
		}
	}

	public boolean getCutFlag() {
		return this.cutFlag;
	}

	public boolean isCut() {
		return isCut;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Cuts again now that the measured width is known after layout.
		refreshView();
	}
}
