/*
 * Toggles a child-setting switch when its row is tapped, and reports the tap with statistics built
 * through the adapter's helpers.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.WiseSwitchUtil;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistantv2.model.ItemElement;
import com.tencent.assistantv2.st.page.STInfoV2;

 class ChildSettingCheckListener extends OnTMAParamExClickListener {
	final ChildSettingAdapter adapter;
	final int position;

	ChildSettingCheckListener(ChildSettingAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onTMAClick(View view) {
		// The item is looked up by the position fixed at construction; a null item ignores the
		// click.
		ItemElement item = (ItemElement) adapter.getItem(position);
		if (item != null) {
			// The clicked view's tag is cast to the row holder, whose checkBox TextView keeps the
			// on/off value in its selected state.
			ChildSettingViewHolder holder = (ChildSettingViewHolder) view.getTag();

			holder.checkBox.setSelected(!holder.checkBox.isSelected());

			// Saving after the flip stores the new state under the item's id.
			WiseSwitchUtil.setWiseSwitch(item.id, holder.checkBox.isSelected());
		}
	}

	@Override
	public STInfoV2 getStInfo(View view) {
		STInfoV2 stInfo = null;
		// Statistics are built only when the tag is a row holder, from the position's slot id and
		// the box's current selection with action 200; otherwise null.
		if (view.getTag() instanceof ChildSettingViewHolder) {
			String slotId = ChildSettingAdapter.doBuildSlotId(adapter, position);
			String boxChecked = ChildSettingAdapter.doBuildStatus(adapter, ((ChildSettingViewHolder) view.getTag()).checkBox.isSelected());
			stInfo = ChildSettingAdapter.doGetStatInfo(adapter, slotId, boxChecked, 200);
		}
		return stInfo;
	}
}
