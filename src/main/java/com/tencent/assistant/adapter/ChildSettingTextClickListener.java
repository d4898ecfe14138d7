/*
 * Lets a tap on a setting row's text toggle that row's checkbox and saved switch, and reports the
 * tap through the adapter's statistics helpers.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.WiseSwitchUtil;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistantv2.model.ItemElement;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 点击text切换checkbox
 */
 class ChildSettingTextClickListener extends OnTMAParamExClickListener {
	/**
	 * The holder and element are captured when the listener is built, so a click uses them
	 * directly instead of looking the item up by position.
	 */
	final ChildSettingViewHolder holder;
	final ItemElement element;
	final ChildSettingAdapter adapter;
	final int position;

	ChildSettingTextClickListener(ChildSettingAdapter adapter, ChildSettingViewHolder holder, ItemElement element,
			int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.element = element;
		this.position = position;
	}

	@Override
	public void onTMAClick(View view) {
		// The selection is flipped first, so the value saved for element's id is the new state.
		holder.checkBox.setSelected(!holder.checkBox.isSelected());
		WiseSwitchUtil.setWiseSwitch(element.id, holder.checkBox.isSelected());
	}

	@Override
	public STInfoV2 getStInfo(View view) {
		STInfoV2 stInfo = null;
		// Statistics come only from a TextView, using that view's own selected state with action
		// 200; any other view yields null.
		if (view instanceof TextView) {
			String slotId = ChildSettingAdapter.doBuildSlotId(adapter, position);
			String boxChecked = ChildSettingAdapter.doBuildStatus(adapter, ((TextView) view).isSelected());
			stInfo = ChildSettingAdapter.doGetStatInfo(adapter, slotId, boxChecked, 200);
		}
		return stInfo;
	}
}
