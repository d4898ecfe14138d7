/*
 * Renders a group card that lists several apps inside one list row. createItemView inflates a
 * container with an empty, growable pool of item holders, and bindView pulls the app list from the
 * SearchResultItem. bindAppGroup then picks a background and a statistics slot from the item type.
 * bindGroupItems grows or hides pooled sub-views to match the list length and calls bindAppItem
 * for each app, which builds a statistics record, reports exposure, wires clicks and the download
 * button, and fills the texts. The pool lives in the AppGroupViewHolder, so sub-views created
 * during one bind are reused by later binds of the same row.
 */
package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.adapter.AppTagDrawableHelper;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.component.ListRecommendReasonView;
import com.tencent.assistantv2.component.fps.FPSNormalItemSubView;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

public class AppGroupItemBuilder extends ItemBuilderBase {

	/**
	 * Kept next to the base class config; exposure reporting, scene matching and the
	 * recommend-text switch all read it.
	 */
	SmartListConfig host;
	/**
	 * Given to every pooled icon view and to recommendReasonView.bindData.
	 */
	private IViewInvalidater invalidater;
	private LayoutInflater inflater;

	public AppGroupItemBuilder(Context context, SmartListConfig host,
			IViewInvalidater invalidater) {
		super(context, host);
		this.host = host;
		this.invalidater = invalidater;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public Pair<View, Object> createItemView() {
		View convertView = LayoutInflater.from(this.context).inflate(
				2130903221, null, false);
		AppGroupViewHolder holder = new AppGroupViewHolder();
		holder.backgroundView = convertView
				.findViewById(2131166002);
		holder.containerLayout = (LinearLayout) convertView
				.findViewById(2131166003);
		// Starts empty with room for three; bindGroupItems adds sub-views on demand.
		holder.itemHolders = new ArrayList<AppGroupItemViewHolder>(3);
		return Pair.create(convertView, (Object) holder);
	}

	/**
	 * An entry without an app list returns early and leaves the row as it was; when a list exists
	 * the entry is non-null, so getType is called on a real object.
	 */
	@Override
	public void bindView(View view, Object viewHolder, int currentPage,
			SearchResultItem searchResultItem) {
		AppGroupViewHolder holder = (AppGroupViewHolder) viewHolder;
		List<SimpleAppModel> list = null;

		if (searchResultItem != null)
			list = searchResultItem.getAppList();

		if (list == null)
			return;

		bindAppGroup(holder, list, currentPage, searchResultItem.getType());
	}

	private void bindAppGroup(AppGroupViewHolder holder,
			List<SimpleAppModel> list, int currentPage,
			int searchResultItemType) {
		// An empty list hides the whole card background instead of showing an empty frame.
		if ((list == null) || (holder == null)
				|| (list.size() <= 0)) {
			holder.backgroundView.setVisibility(View.GONE);
			return;
		}
		holder.backgroundView.setVisibility(View.VISIBLE);
		// Types 1 to 4 each pick their own background drawable and, in order, the slots "08",
		// "09", "10" and "11"; any other type keeps slot "08" and leaves the background drawable
		// as it was.
		String slotId = "08";
		if (searchResultItemType == 1) {
			holder.backgroundView
					.setBackgroundResource(2130837728);
			slotId = "08";
		}
		if (searchResultItemType == 2) {
			holder.backgroundView
					.setBackgroundResource(2130837729);
			slotId = "09";
		}
		if (searchResultItemType == 3) {
			holder.backgroundView
					.setBackgroundResource(2130837730);
			slotId = "10";
		}
		if (searchResultItemType == 4) {
			holder.backgroundView
					.setBackgroundResource(2130837731);
			slotId = "11";
		}
		bindGroupItems(holder, list, currentPage,
				searchResultItemType, slotId);

	}

	private void bindGroupItems(AppGroupViewHolder holder,
			List<SimpleAppModel> list, int currentPage, int resultType,
			String slotId) {
		// grow the pool of item views as needed, hide the surplus ones
		int i = list.size() - holder.itemHolders.size();
		if (i > 0) {
			for (int j = 0; j < i; j++) {
				AppGroupItemViewHolder itemHolder = createItemHolder();
				holder.containerLayout.addView(itemHolder.itemView,
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				holder.itemHolders.add(itemHolder);
			}
		} else {
			for (int k = holder.itemHolders.size() + i; k < holder.itemHolders
					.size(); k++) {
				holder.itemHolders.get(k).itemView
						.setVisibility(View.GONE);
			}
		}

		// Only the first list.size() holders are bound, and bindAppItem makes each one visible
		// again in case an earlier bind hid it.
		for (int index = 0; index < list.size(); index++) {
			bindAppItem(holder.itemHolders.get(index), list.get(index),
					list.size(), index, resultType, slotId);
		}

	}

	private void bindAppItem(AppGroupItemViewHolder itemHolder,
			SimpleAppModel model, int listSize, int listIndex, int resultType,
			String slotId) {
		if ((model == null) || (itemHolder == null))
			return;
		AppDownloadState downloadState = config.getDownloadState();
		AppConst.AppState appState = null;
		if (downloadState != null)
			appState = downloadState.appState;
		// The slot id gets the item index appended, so each app in the group reports a distinct
		// slot; the download state comes from the shared config, not from the model.
		STInfoV2 stInfoV2 = STInfoBuilder.buildSTInfo(
				context,
				model,
				STInfoUtils.appendIndex(slotId, listIndex),
				100,
				null,
				downloadState);
		// Exposure is reported only when the host has a reporter and the host's scene equals the
		// scene in the built record.
		if ((this.host != null) && (this.host.getExposureReporter() != null) && (this.host.getScene() == stInfoV2.scene)) {
			this.host.getExposureReporter().exposure(stInfoV2);
		}
		itemHolder.itemView.setVisibility(View.VISIBLE);
		// The click listener and the download button share this stInfoV2, so clicks and downloads
		// report the same slot as the exposure.
		AppGroupItemClickListener click = new AppGroupItemClickListener(context, listIndex, model,
				this.host, stInfoV2);
		itemHolder.itemView.setOnClickListener(click);
		bindRecommendReason(itemHolder, model);
		itemHolder.infoView
				.setInfoType(ListItemInfoView.InfoType.CATEGORY_SIZE);
		itemHolder.infoView.bind(model, downloadState);
		itemHolder.nameView.setText(model.appName);
		itemHolder.iconView.updateImageView(model.iconUrl,
				2130838072,
				TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
		itemHolder.downloadButton.setModelWithInfo(model, downloadState);

		// INVISIBLE rather than GONE keeps the recommend line's space, so rows with and without
		// text keep the same height; the text is parsed as HTML before display.
		if (itemHolder.recommendView != null) {
			if (host.isRecommendDescEnabled()) {
				if (TextUtils.isEmpty(model.recommendReason)) {
					itemHolder.recommendView.setVisibility(View.INVISIBLE);
				} else {
					itemHolder.recommendView.setText(Html
							.fromHtml(model.recommendReason));
					itemHolder.recommendView.setVisibility(View.VISIBLE);
				}
			} else {
				itemHolder.recommendView.setVisibility(View.INVISIBLE);
			}
		}
		// This view is optional in the sub-view's layout and is bound only when found.
		if (itemHolder.recommendReasonView != null)
			itemHolder.recommendReasonView.bindData(model, this.invalidater);
		// A disabled download only turns clickability off; otherwise the button gets the
		// statistics record, the download state and a new AppDownloadCallback.
		if (AppDetailChecker.isDownloadDisabled(model, appState)) {
			itemHolder.downloadButton.setClickable(false);
		} else {
			itemHolder.downloadButton.setClickable(true);
			itemHolder.downloadButton.bindStatInfoWithInfo(stInfoV2,
					new AppDownloadCallback(this), downloadState);
		}
		itemHolder.spacerView.setVisibility(View.VISIBLE);
		// The divider is hidden under the last app, so the group does not end with a separator
		// line.
		if (listIndex == listSize - 1)
			itemHolder.dividerView.setVisibility(View.GONE);
		else {
			itemHolder.dividerView.setVisibility(View.VISIBLE);
		}
		AppTagDrawableHelper.setAppTags(this.context, model,
				itemHolder.nameView, false);

	}

	/**
	 * Net effect: reasonView shows reasonText whenever reasonText is non-empty and is hidden
	 * otherwise, whether or not isSpecialApp holds.
	 */
	private void bindRecommendReason(AppGroupItemViewHolder holder,
			SimpleAppModel model) {
		if ((TextUtils.isEmpty(model.reasonText))
				&& (!AppDetailChecker.isSpecialApp(model))) {
			holder.reasonView.setVisibility(View.GONE);
			return;
		}
		if (!TextUtils.isEmpty(model.reasonText)) {
			holder.reasonView.setVisibility(View.VISIBLE);
			holder.reasonView.setText(model.reasonText);
			return;
		}
		if (AppDetailChecker.isSpecialApp(model)) {
			holder.reasonView.setVisibility(View.GONE);
			return;
		}

	}

	/**
	 * Each pooled sub-view is a new FPSNormalItemSubView whose children are looked up once here;
	 * the icon gets the builder's invalidater at creation, so binds do not set it again.
	 */
	private AppGroupItemViewHolder createItemHolder() {
		AppGroupItemViewHolder itemHolder = new AppGroupItemViewHolder(this);

		View view = new FPSNormalItemSubView(this.context);
		itemHolder.itemView = view;
		itemHolder.reasonView = ((TextView) view
				.findViewById(2131165499));
		itemHolder.iconView = ((TXAppIconView) view.findViewById(2131165471));
		itemHolder.iconView.setInvalidater(this.invalidater);
		itemHolder.nameView = ((TextView) view.findViewById(2131165430));
		itemHolder.downloadButton = ((DownloadButton) view
				.findViewById(2131165500));
		itemHolder.infoView = ((ListItemInfoView) view
				.findViewById(2131165501));

		itemHolder.spacerView = view.findViewById(2131165504);
		itemHolder.recommendView = ((TextView) view
				.findViewById(2131165502));
		itemHolder.recommendReasonView = ((ListRecommendReasonView) view
				.findViewById(2131165503));
		itemHolder.dividerView = ((ImageView) view.findViewById(2131165505));
		return itemHolder;
	}
}
