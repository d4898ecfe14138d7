/*
 * Shows a size value that rolls toward a target, labeled as KB, MB or GB. setValue and
 * setValueDirect store the target and current value in mDestValue and mCurrentValue and queue
 * MSG_ROLL on mHandler, a RollTextHandler built with this view. getSizeValue, valueToString and
 * setUnit turn a raw value into the shown number and the unit text of an optional companion view.
 * setColorType picks blue or dark gray for both views, and convertLongToSpannableString with
 * getDrawable can draw the number as digit images in the matching color set.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.assistant.plugin.PluginProxyUtils;
import com.yyb.qixiazi.market.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class RollTextView extends TextView {
	public static final int COLOR_BLUE = 1;
	public static final int COLOR_BLACK = 2;
	/**
	 * Message code for roll steps; setValue and setValueDirect remove any queued one before
	 * sending a new one, so a new target replaces a roll step still waiting in the queue.
	 */
	private static final int MSG_ROLL = 100000;

	private TextView unitView = null;
	private int mColorType = 1;
	private Typeface mTextFont;
	/**
	 * Multiplier on each glyph's intrinsic size in convertLongToSpannableString; 1.0 keeps the
	 * drawable's own size.
	 */
	private float scareValue = 1.0f;

	/**
	 * Resource ids in pairs per glyph, the x variant first and the h variant second, for digits 0
	 * to 9, then dot, KB, MB and GB.
	 */
	private static final int[] iconArray = { R.drawable.icon_0x, R.drawable.icon_0h, R.drawable.icon_1x, R.drawable.icon_1h, R.drawable.icon_2x, R.drawable.icon_2h,
			R.drawable.icon_3x, R.drawable.icon_3h, R.drawable.icon_4x, R.drawable.icon_4h, R.drawable.icon_5x, R.drawable.icon_5h, R.drawable.icon_6x,
			R.drawable.icon_6h, R.drawable.icon_7x, R.drawable.icon_7h, R.drawable.icon_8x, R.drawable.icon_8h, R.drawable.icon_9x, R.drawable.icon_9h,
			R.drawable.icon_dot, R.drawable.icon_doth, R.drawable.icon_kb, R.drawable.icon_kbh, R.drawable.icon_mb, R.drawable.icon_mbh, R.drawable.icon_gb,
			R.drawable.icon_gbh };

	public RollTextView(Context context) {
		super(context);
		mContext = context;

		mCurrentValue = 0;

		mTextFont = PluginProxyUtils.getTypeFace();
		this.setTypeface(mTextFont);
		// Size is 32 in dip here, while the AttributeSet constructor calls setTextSize(32), which
		// uses scaled pixels, so the two differ when the user font scale is not 1.
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
	}

	public RollTextView(Context context, AttributeSet set) {
		super(context, set);
		mContext = context;

		mCurrentValue = 0;
		mTextFont = PluginProxyUtils.getTypeFace();
		this.setTextSize(32);
		this.setTypeface(mTextFont);
	}

	/**
	 * The factor only changes glyph bounds; here the text is rewritten from the current value but
	 * the unit from the target, so current 900 and target 2048 show "900" beside "MB".
	 */
	public void setScareValue(float value) {
		scareValue = value;
		setText(valueToString(getSizeValue(mCurrentValue)));
		setUnit(mDestValue);
	}

	/**
	 * Any type other than COLOR_BLUE falls back to dark gray; setUnit repeats the same choice for
	 * the unit view.
	 */
	public void setColorType(int type) {
		mColorType = type;
		if (mColorType == COLOR_BLUE)
			this.setTextColor(Color.argb(255, 0, 163, 224));
		else
			this.setTextColor(Color.argb(255, 52, 52, 52));
	}

	public int getColorType() {
		return mColorType;
	}

	private Context mContext;

	/**
	 * The cast truncates the fraction, so a target of 12.9 returns 12.
	 */
	public long getDestValue() {
		return (long) mDestValue;
	}

	private DecimalFormat df1 = new DecimalFormat("0.0");
	private DecimalFormat df0 = new DecimalFormat("0");

	/**
	 * Below 100 one decimal is kept, otherwise none: 1.4648 gives "1.5" and 512 gives "512". The
	 * test uses the unrounded value, so 99.96 gives "100.0".
	 */
	final String valueToString(double value) {
		if (value < 100.0f) {
			return df1.format((double) value);
		}
		return df0.format((double) value);
	}

	double mDestValue;
	double mCurrentValue;
	double mRate;

	public void setValue(double destValue) {
		mHandler.removeMessages(MSG_ROLL);
		// Only start a new roll for zero or when the displayed value would change
		if (destValue == 0.0D || !df1.format(destValue).equals(df1.format(mCurrentValue))) {
			mDestValue = destValue;

			// Splits the gap into twenty equal parts: from 0 to 50 the rate is 2.5, and from 50
			// back to 10 it is -2.0.
			mRate = (mDestValue - mCurrentValue) / 20.0D;

			// Scale 2 with rounding mode 4 (half-up) keeps two decimals, so gaps under 0.1 give a
			// rate that rounds to zero, e.g. a gap of 0.08 gives 0.004, which becomes 0.0.
			mRate = (new BigDecimal(mRate)).setScale(2, 4).doubleValue();

			mHandler.sendEmptyMessage(MSG_ROLL);
		}
	}

	/**
	 * Jumps without rolling: current and target become the same value, clamped at zero, mRate
	 * keeps its old value, and one MSG_ROLL is queued.
	 */
	public void setValueDirect(double destValue) {
		mHandler.removeMessages(MSG_ROLL);
		if (destValue < 0)
			destValue = 0;
		mCurrentValue = destValue;
		mDestValue = destValue;
		mHandler.sendEmptyMessage(MSG_ROLL);
	}

	/**
	 * setUnit does nothing until this is called; the unit view gets this view's font and text size
	 * 20.
	 */
	public void setUnitView(TextView view) {
		unitView = view;
		unitView.setTypeface(mTextFont);
		unitView.setTextSize(20);
	}

	Handler mHandler = new RollTextHandler(this);

	/**
	 * Divides by 1024 until the value drops below 1000: 1500 becomes 1.46484375, and 2,000,000
	 * becomes 1953.125 and then about 1.907. Even 1000 is divided, to about 0.977.
	 */
	final double getSizeValue(double value) {
		if (value < 0)
			value = 0;
		while (value >= 1000) {
			value /= 1024;
		}
		return value;
	}

	/**
	 * Uses the same 1000 thresholds as getSizeValue and treats the raw value as KB: 500 is KB,
	 * 2048 is MB and 2,000,000 is GB; labels go no higher than GB.
	 */
	final void setUnit(double value) {
		if (unitView != null) {
			String unit = "";
			if (value < 1000) {
				unit = "KB";
			} else {
				double size = value / 1024.0;
				if (size < 1000) {
					unit = "MB";
				} else {
					size = size / 1024.0;
					unit = "GB";
				}
			}
			unitView.setText(unit);
			if (mColorType == COLOR_BLUE)
				unitView.setTextColor(Color.argb(255, 0, 163, 224));
			else
				unitView.setTextColor(Color.argb(255, 52, 52, 52));
		}
	}

	/**
	 * Formats like valueToString, then covers each character with a bottom-aligned ImageSpan of
	 * its glyph; type picks the blue or gray glyph set.
	 */
	private SpannableString convertLongToSpannableString(double value, int type) {
		if (value < 0)
			value = 0;
		String str;
		if (value < 100.0f) {
			str = df1.format((double) value);
		} else {
			str = df0.format((double) value);
		}

		getContext().getResources();
		char[] ch = str.toCharArray();
		SpannableString ss = new SpannableString(str);

		for (int i = 0; i < ch.length; i++) {
			Drawable dr = getDrawable(ch[i], type);
			// Bounds scale with scareValue and truncate to int: a 40x60 glyph at 0.5 becomes
			// 20x30.
			dr.setBounds(0, 0, (int) (dr.getIntrinsicWidth() * scareValue), (int) (dr.getIntrinsicHeight() * scareValue));
			ss.setSpan(new ImageSpan(dr, ImageSpan.ALIGN_BOTTOM), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return ss;
	}

	/**
	 * Maps each digit and '.' to its x glyph for COLOR_BLUE and to its h glyph for any other type.
	 */
	private Drawable getDrawable(char ch, int type) {
		int res = 0;
		switch (ch) {
			case '0': {
				if (type == COLOR_BLUE) {
					res = R.drawable.icon_0x;

				}
				else
					res = R.drawable.icon_0h;
				break;
			}
			case '1': {
				if (type == COLOR_BLUE) {
					res = R.drawable.icon_1x;

				}
				else
					res = R.drawable.icon_1h;
				break;
			}
			case '2': {
				if (type == COLOR_BLUE) {
					res = R.drawable.icon_2x;

				}
				else
					res = R.drawable.icon_2h;
				break;
			}
			case '3': {
				if (type == COLOR_BLUE) {
					res = R.drawable.icon_3x;

				}
				else
					res = R.drawable.icon_3h;
				break;
			}
			case '4': {
				if (type == COLOR_BLUE) {
					res = R.drawable.icon_4x;

				}
				else
					res = R.drawable.icon_4h;
				break;
			}
			case '5': {
				if (type == COLOR_BLUE) {
					res = R.drawable.icon_5x;

				}
				else
					res = R.drawable.icon_5h;
				break;
			}
			case '6': {
				if (type == COLOR_BLUE) {
					res = R.drawable.icon_6x;

				}
				else
					res = R.drawable.icon_6h;
				break;
			}
			case '7': {
				if (type == COLOR_BLUE) {
					res = R.drawable.icon_7x;

				}
				else
					res = R.drawable.icon_7h;
				break;
			}
			case '8': {
				if (type == COLOR_BLUE) {
					res = R.drawable.icon_8x;

				}
				else
					res = R.drawable.icon_8h;
				break;
			}
			case '9': {
				if (type == COLOR_BLUE) {
					res = R.drawable.icon_9x;

				}
				else
					res = R.drawable.icon_9h;
				break;
			}
			case '.': {
				if (type == COLOR_BLUE) {
					res = R.drawable.icon_dot;

				}
				else
					res = R.drawable.icon_doth;
				break;
			}
		}

		Drawable drawable = this.getContext().getResources().getDrawable(res);
		return drawable;
	}

}
