/*
 * Caches one child-setting row's views; listeners reach it through the row view's tag.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public  class ChildSettingViewHolder {
	final ChildSettingAdapter adapter;

	LinearLayout container;
	View itemView;
	View divider;
	TextView titleView;
	TextView subtitleView;
	/**
	 * A TextView whose selected state holds the row's on/off value.
	 */
	public TextView checkBox;

	public ChildSettingViewHolder(ChildSettingAdapter adapter) {
		this.adapter = adapter;
	}
}
