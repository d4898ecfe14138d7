/*
 * Inflates a layout holding the tab strip, a divider and an indicator image, and places the
 * indicator under a tab. It does this by editing the indicator's layout params in place and
 * calling layout() directly. moveIndicator computes and caches the centring offset that
 * setIndicatorMargin later adds.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TopTabContainer extends LinearLayout {

	private Context context;

	TopTabWidget tabWidget;

	private ImageView dividerView;

	private ImageView indicator;

	/**
	 * Computed once by moveIndicator; while it is 0, it is recomputed on the next call.
	 */
	private int indicatorOffset = 0;

	private LayoutParams indicatorParams;

	public TopTabContainer(Context context) {
		super(context);
		initView(context);
	}

	public TopTabContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.tabcontainerlayout, this);
		tabWidget = (TopTabWidget) findViewById(R.id.tabwidget_id);
		dividerView = (ImageView) findViewById(R.id.divider);
		indicator = (ImageView) findViewById(R.id.indicator);
	}

	/**
	 * The indicator is sized from dimensions, and a negative top margin equal to its height raises
	 * it over the area above. Example: itemWidth 200, width 40 and padding 10 give an offset of
	 * (200-40-20)/2 = 70. With a base margin of 0, index 2 then lands at 70+400 = 470.
	 */
	public void moveIndicator(int index, float itemWidth) {
		indicator = (ImageView) findViewById(R.id.indicator);
		indicatorParams = (LayoutParams) indicator.getLayoutParams();
		indicatorParams.height = this.getResources().getDimensionPixelSize(R.dimen.appdetail_tip_height);
		indicatorParams.topMargin = -indicatorParams.height;
		indicatorParams.width = this.getResources().getDimensionPixelSize(R.dimen.navigation_selected_height);
		if (indicatorOffset == 0) {
			indicatorOffset = (int) (itemWidth - indicatorParams.width - this.getResources()
					.getDimensionPixelSize(R.dimen.tab_smartvlist_padding) * 2) / 2;
		}
		indicatorParams.leftMargin = (int) (this.getResources().getDimensionPixelSize(
				R.dimen.navigation_selected_marginleft) + indicatorOffset + index * itemWidth);
		indicator.setImageResource(R.color.top_tabpage_indicator);
		// The params are changed without setLayoutParams, so the visible position comes from this
		// direct layout() call until a later layout pass reads them.
		indicator.layout(indicatorParams.leftMargin, indicator.getTop(), indicator.getWidth() + indicatorParams.leftMargin,
				indicator.getBottom());
	}

	public TopTabWidget getTabWidget() {
		return tabWidget;
	}

	public ImageView getIndicator() {
		return indicator;
	}

	/**
	 * The margin is stored without the offset, but the indicator is laid out with it. Margin 100
	 * and offset 70 draw it at 170. Before moveIndicator has run, the offset is 0.
	 */
	public void setIndicatorMargin(int margin) {
		indicatorParams = (LayoutParams) indicator.getLayoutParams();
		indicatorParams.leftMargin = margin;
		indicator.layout(indicatorParams.leftMargin + indicatorOffset, indicator.getTop(), indicator.getWidth()
				+ indicatorParams.leftMargin + indicatorOffset, indicator.getBottom());
	}
}
