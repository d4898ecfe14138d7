/*
 * A tab cell that centres a single-line title coloured by a state list over a selector background,
 * with optional bottom divider. It takes every touch itself, so the whole tab acts as one click
 * target.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TabView extends RelativeLayout {
	private TextView titleView;
	private Button badgeView;
	boolean showDivider =false;

	public TabView(Context context) {
		super(context);
		initView(context,showDivider);
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,showDivider);
	}

	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context,showDivider);
	}

	private void initView(Context context,boolean isShowDivider) {

		setBackgroundResource(R.drawable.tab_selector_bg);
		int paddingSize = getResources().getDimensionPixelSize(R.dimen.tab_smartvlist_padding);

		setPadding(paddingSize, 0, paddingSize, 0);
		titleView = new TextView(getContext());
		titleView.setId(R.id.tab_title_label);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine(true);
		// A colour state list lets the title colour follow the tab's selected and pressed states.
		ColorStateList colors = getResources().getColorStateList(R.drawable.tab_title_label_color);
		titleView.setTextColor(colors);
		// The size is in dip rather than sp, so it does not follow the user's font-scale setting.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(titleView, rl);

		if(isShowDivider){
		View divider = new View(getContext());
		divider.setId(R.id.divider);
		rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		rl.addRule(ALIGN_PARENT_BOTTOM);
		divider.setBackgroundColor(getContext().getResources().getColor(R.color.divider_color));
		addView(divider, rl);
		}
	}

	/**
	 * Returning true sends every touch to this view's own onTouchEvent, and the title never
	 * receives touch events.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	/**
	 * A count above 99 shows "99+", and zero or a negative count hides the badge. Nothing happens
	 * while badgeView is null.
	 */
	public void setBadgeCount(int mCount) {
		if(badgeView != null){
			if (mCount > 0) {
				badgeView.setVisibility(VISIBLE);
				if (mCount > 99) 
					badgeView.setText(String.valueOf("99+"));
				else
					badgeView.setText(String.valueOf(mCount));
			} else
				badgeView.setVisibility(GONE);
		}
	}

}
