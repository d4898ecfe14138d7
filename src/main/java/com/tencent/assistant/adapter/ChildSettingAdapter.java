/*
 * Shows a list of switch rows built from ItemElement objects. Each row has a title, an optional
 * description, a divider and a selectable check view that mirrors WiseSwitchUtil's stored switch
 * for the item's id. getView sends every row through getItemView and bindItem. Listeners created
 * on each bind reach back through the static do* helpers for a slot id, a status code and the
 * statistics record. Page info comes from the hosting BaseActivity when there is one, otherwise
 * from a fresh STPageInfo.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.WiseSwitchUtil;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.model.ItemElement;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.assistantv2.st.page.STPageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChildSettingAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ItemElement> items = new ArrayList<ItemElement>();
	private STInfoV2 statInfo = null;
	private STPageInfo pageInfo = null;

	// accessors used by the click listener classes
	static STInfoV2 doGetStatInfo(ChildSettingAdapter adapter, String slotId,
			String status, int actionId) {
		return adapter.getStatInfo(slotId, status, actionId);
	}

	static String doBuildSlotId(ChildSettingAdapter adapter, int position) {
		return adapter.buildSlotId(position);
	}

	static String doBuildStatus(ChildSettingAdapter adapter, boolean isOn) {
		return adapter.buildStatus(isOn);
	}

	public ChildSettingAdapter(Context context) {
		this.context = context;
		if (this.context instanceof BaseActivity) {
			this.pageInfo = ((BaseActivity) this.context).getPageInfo();
		} else {
			this.pageInfo = new STPageInfo();
		}
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the given elements into the adapter's own list, so later changes to the caller's list
	 * do not show; a null list is ignored, and notifyDataSetChanged is not called here.
	 */
	public void setItems(List<ItemElement> items) {
		if (items != null) {
			if (this.items == null)
				this.items = new ArrayList<ItemElement>();
			this.items.clear();
			this.items.addAll(items);
		}
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null rather than throwing, and getView then hands back
		// convertView unchanged.
		return (this.items == null) || (this.items.size() <= position) ? null
				: this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// A missing item maps to type 1; otherwise item.type is returned, and with
		// getViewTypeCount at 2 the ListView needs that value to be 0 or 1.
		ItemElement item = (this.items != null) && (this.items.size() > position) ? (ItemElement) getItem(position)
				: null;
		return item == null ? 1 : item.type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemElement item = (ItemElement) getItem(position);

		// With no item, the recycled view, possibly null, is returned without binding or a click
		// listener.
		if (item == null) {
			return convertView;
		}

		// Every type gets the standard switch row, reusing convertView when getItemView built it.
		switch (getItemViewType(position)) {
		default: {
			convertView = getItemView(item, convertView, position);
			break;
		}

		}

		// The row listener is replaced on every bind so it holds the current position.
		convertView.setOnClickListener(new ChildSettingCheckListener(this,
				position));
		return convertView;
	}

	private View getItemView(ItemElement item, View convertView, int position) {
		ChildSettingViewHolder holder = null;

		// A view is reused only if its tag is a ChildSettingViewHolder; anything else is dropped
		// and a new row is inflated.
		if ((convertView != null)
				&& (convertView.getTag() instanceof ChildSettingViewHolder)) {
			holder = (ChildSettingViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(0x7f030068, null);
			holder = new ChildSettingViewHolder(this);
			holder.itemView = convertView.findViewById(0x7f070057);
			holder.titleView = ((TextView) convertView
					.findViewById(0x7f070058));
			holder.subtitleView = ((TextView) convertView
					.findViewById(0x7f07005a));
			holder.container = ((LinearLayout) convertView
					.findViewById(0x7f07022a));
			holder.checkBox = ((TextView) convertView
					.findViewById(0x7f07011e));
			holder.divider = convertView.findViewById(0x7f07005b);
			convertView.setTag(holder);
		}

		bindItem(item, holder, position);
		return convertView;
	}

	private void bindItem(ItemElement item, ChildSettingViewHolder holder,
			int position) {
		// 根据item的level设置上边距
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView
				.getLayoutParams();
		// For example, level 8 becomes dpToPxInt(8) pixels of top margin, while the left, right
		// and bottom margins stay as laid out.
		lp.setMargins(lp.leftMargin,
				DisplayUtils.dpToPxInt(item.level),
				lp.rightMargin, lp.bottomMargin);
		holder.itemView.setLayoutParams(lp);

		holder.titleView.setText(item.title);
		// With a description, the container gets 20 dp top and 17 dp bottom padding; without one,
		// padding goes back to zero so a recycled row does not keep it.
		if (item.description != null) {
			holder.subtitleView.setText(item.description);
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.container.setPadding(0,
					DisplayUtils.dipToPx(this.context, 20.0F), 0,
					DisplayUtils.dipToPx(this.context, 17.0F));
		} else {
			holder.subtitleView.setVisibility(View.GONE);
			holder.container.setPadding(0, 0, 0, 0);
		}

		// The selected state is read again from the stored switch on every bind, so it follows
		// changes made elsewhere once the row is rebound.
		holder.checkBox.setSelected(WiseSwitchUtil.getWiseSwitch(item.id));
		holder.checkBox.setOnClickListener(new ChildSettingTextClickListener(
				this, holder, item, position));

		holder.itemView.setBackgroundResource(0x7f020173);

		// Only the last row hides its divider; the first row and middle rows both show it.
		if (position == this.items.size() - 1)
			holder.divider.setVisibility(View.GONE);
		else if (position == 0)
			holder.divider.setVisibility(View.VISIBLE);
		else
			holder.divider.setVisibility(View.VISIBLE);
	}

	private String buildSlotId(int position) {
		// The one-based position goes through StringUtils.formatThreeDigits, so position 0 formats
		// 1, behind the fixed "03_" prefix.
		return "03_" + StringUtils.formatThreeDigits(position + 1);
	}

	private String buildStatus(boolean isOn) {
		// On maps to "01", off to "02".
		return isOn ? "01" : "02";
	}

	private STInfoV2 getStatInfo(String slotId, String status, int actionId) {
		// The record is built once with the page ids; later calls only overwrite status, slot and
		// action, so every caller gets the same object, and its fields change on the next call.
		if (this.statInfo == null) {
			this.statInfo = new STInfoV2(this.pageInfo.pageId, slotId,
					this.pageInfo.prePageId, this.pageInfo.prePageSlotId, actionId);
		}
		this.statInfo.status = status;
		this.statInfo.slotId = slotId;
		this.statInfo.actionId = actionId;
		return this.statInfo;
	}
}
