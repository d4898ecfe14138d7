/*
 * A TextView that cuts its own text to a line limit and can append "...", measuring with
 * StaticLayout instead of TextView's own ellipsizing. Text set from outside is kept as the full
 * text. A text or width change marks the view for rework, and onDraw does the cut just before
 * drawing. Listeners hear only when the cut state flips.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.a.a.attrs.Styleables;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {

	private final String tag = "EllipsizingTextView";

	private final int defaultMaxLines = -1;

	private final List<EllipsizeListener> listeners = new ArrayList<EllipsizeListener>();
	private String fullText;
	private boolean isEllipsized = false;
	private boolean needsEllipsize = true;
	/**
	 * True while applyEllipsis sets the shortened text, so onTextChanged does not take that text
	 * as the new full text.
	 */
	private boolean settingText = false;
	private int maxLines = -1;
	private float spacingMult = 1.0f;
	private float spacingAdd = 0.0f;
	private boolean ellipsisEnabled = true;

	public EllipsizingTextView(Context context) {
		this(context, null);
	}

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/**
	 * Attribute index 0 is the line limit (default -1, meaning no limit), and index 1 turns the
	 * appended "..." on or off.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		isEllipsized = false;
		settingText = false;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				Styleables.tabAttrs);
		if (typedArray != null) {
			maxLines = typedArray.getInt(0, defaultMaxLines);
			ellipsisEnabled = typedArray.getBoolean(1, true);
			if (maxLines > -1) {
				needsEllipsize = true;
				setMaxLines(maxLines);
			}
			typedArray.recycle();
		}
	}

	@Override
	public int getMaxLines() {
		return maxLines;
	}

	/**
	 * The spacing is recorded so that createLayout measures lines with the same spacing the view
	 * draws with.
	 */
	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		this.spacingAdd = add;
		this.spacingMult = mult;
	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt where) {
		// 忽略外部设置，省略由本类自行处理
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before,
			int after) {
		super.onTextChanged(text, start, before, after);
		if (!settingText) {

			if (null != text) {
				fullText = text.toString();
			}
			needsEllipsize = true;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			needsEllipsize = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//强制文本省略
		if (needsEllipsize) {
			super.setEllipsize(null);// 关闭系统自带的省略
			applyEllipsis();
		}
		super.onDraw(canvas);
	}

	private void applyEllipsis() {
		if (fullText == null)
			return;

		final String ELLIPSIS = "...";
		
		String workingText = fullText;
		boolean ellipsized = false;
		int maxLines = getMaxLines();
		if (maxLines > -1) {

			Layout layout = createLayout(workingText);

			if (layout.getLineCount() > maxLines) {

				workingText = fullText.substring(0,
						layout.getLineEnd(maxLines - 1)).trim();

				while (createLayout(
						ellipsisEnabled ? workingText + ELLIPSIS : workingText)
						.getLineCount() > maxLines && workingText.length() > 0) {
					workingText = workingText.substring(0,
							workingText.length() - 1);
				}
				//不能依靠textview自身的省略方式
				if(ellipsisEnabled) workingText = workingText + ELLIPSIS;
				ellipsized = true;
			}
		}

		if (!workingText.equals(getText())) {
			settingText = true;
			try {
				setText(workingText);
			} finally {
				settingText = false;
			}
		}

		needsEllipsize = false;

		// Listeners are called only when the cut state changes, not on every redraw.
		if (ellipsized != isEllipsized) {
			isEllipsized = ellipsized;
			for (EllipsizeListener listener : listeners) {
				listener.onResult(ellipsized);
			}
		}
	}

	/**
	 * The width leaves out the left and right padding, so lines break where the view's text area
	 * ends.
	 */
	private Layout createLayout(String workingText) {
		return new StaticLayout(workingText, getPaint(), getWidth()
				- getPaddingLeft() - getPaddingRight(),
				Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, false);
	}

}
