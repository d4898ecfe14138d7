/*
 * Builds and fills list rows that show one app with an optional update note. getOrCreateItemView
 * returns the row view paired with its AppUpdateItemHolder, reusing a recycled row when it can,
 * and bindItem writes a SimpleAppModel into that holder. getOrCreateItemView fills in no data, so
 * a reused row shows its old app until bindItem runs. The update note comes from
 * AppUpdateInfoEngine through getUpdateText, and whether it is empty decides both whether the tag
 * text is visible and what vertical margins the info block gets.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.component.BreakTextView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.st.page.STInfoV2;

public abstract class AppItemHelper {
	/**
	 * Reuses convertView only when its tag is an AppUpdateItemHolder. Any other recycled row is
	 * replaced by a fresh inflate, so a row from another layout is never bound as this one.
	 */
	public static Pair<View, AppUpdateItemHolder> getOrCreateItemView(Context context, LayoutInflater inflater, View convertView, int slotId) {
		View view = null;
		AppUpdateItemHolder itemHolder = null;
		if(convertView != null && (convertView.getTag() instanceof AppUpdateItemHolder)) {
			view = convertView;
			itemHolder = (AppUpdateItemHolder) convertView.getTag();
		}
		else {
			view = inflater.inflate(R.layout.search_list_item_normal_item_layout, null);
			itemHolder = new AppUpdateItemHolder();
			itemHolder.rootView = view;
			itemHolder.container = (RelativeLayout) view.findViewById(R.id.app_container);
			itemHolder.appIcon = (TXAppIconView) view.findViewById(R.id.app_icon);
			itemHolder.nameText = (TextView) view.findViewById(R.id.app_name_text);
			itemHolder.downloadButton = (DownloadButton) view.findViewById(R.id.app_download_btn);
			itemHolder.infoLayout = (RelativeLayout) view.findViewById(R.id.info_layout);
			itemHolder.infoView = (ListItemInfoView) view.findViewById(R.id.info_view);
			itemHolder.tagText = (TextView) view.findViewById(R.id.tag_text);
			itemHolder.badgeImage = (ImageView) view.findViewById(R.id.app_badge);
			// The badge drawable is set only when the row is inflated; a reused row keeps the
			// badge it was built with, whatever slotId this call passes.
			if(2 == slotId){
				itemHolder.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_appindcation_fragment));
			}
			itemHolder.breakText = (BreakTextView) view.findViewById(R.id.lable_shower);
			itemHolder.subText = (TextView) view.findViewById(R.id.brief_shower);
			itemHolder.extraLayout = (RelativeLayout) view.findViewById(R.id.lay_secondary_info);
			itemHolder.arrowImage = (ImageView) view.findViewById(R.id.img_arrow);
			// The parts the update list and the ignore list bind: action button and description.
			itemHolder.rootLayout = view;
			// The chained assignment makes both names refer to one view, as in the next three
			// lines. Changing visibility or text through either name changes the same widget.
			itemHolder.ignoreButton = itemHolder.actionButton = view.findViewById(R.id.app_action_btn);
			itemHolder.descriptionLayout = view.findViewById(R.id.app_description_layout);
			itemHolder.descriptionBrief = itemHolder.shortDescription = (BreakTextView) view.findViewById(R.id.app_description_brief);
			itemHolder.descriptionFull = itemHolder.fullDescription = (TextView) view.findViewById(R.id.app_description_full);
			itemHolder.expandArrow = itemHolder.expandIcon = (ImageView) view.findViewById(R.id.app_description_arrow);
			
			// Storing the holder as the tag is what lets the reuse check above recognize this row
			// on the next call.
			view.setTag(itemHolder);
		}
		return Pair.create(view, itemHolder);
	}
	
	public static void bindItem(Context context, AppUpdateItemHolder itemHolder, SimpleAppModel model, STInfoV2 stInfo) {
		// The 5dp bottom padding is converted to pixels for the current screen density on each
		// bind.
		itemHolder.container.setPadding(0, 0, 0, DisplayUtils.dipToPx(context, 5.0F));
		itemHolder.nameText.setText(model.appName);
		itemHolder.infoView.bind(model);
		itemHolder.appIcon.updateImageView(model.iconUrl, R.drawable.pic_defaule, TXImageViewType.NETWORK_IMAGE_ICON);
		itemHolder.downloadButton.setModel(model);
		// A row whose download is disabled gets a non-clickable button and skips bindStatInfo, so
		// the button keeps whatever statistics info it had before.
		if(AppDetailChecker.isDownloadDisabled(model)){
        	itemHolder.downloadButton.setClickable(false);
        }
        else {
        	itemHolder.downloadButton.setClickable(true);
        	itemHolder.downloadButton.bindStatInfo(stInfo);
        }
		
		String updateText = getUpdateText(model.packageName);
		// Both branches set visibility and margins because a recycled row still holds the values
		// from its previous app; changing only one branch would carry state across rows. Left and
		// right margins are kept from the current params, and only top and bottom change.
		if(TextUtils.isEmpty(updateText)) {
			itemHolder.tagText.setVisibility(View.GONE);
			ViewGroup.LayoutParams lp = itemHolder.infoLayout.getLayoutParams();
			if(lp instanceof RelativeLayout.LayoutParams) {
				int topMargin = (int) context.getResources().getDimension(R.dimen.search_list_item_app_info_layout_margin_top);
				int bottomMargin = (int) context.getResources().getDimension(2131296349);
				((RelativeLayout.LayoutParams) lp).setMargins(((RelativeLayout.LayoutParams) lp).leftMargin, topMargin, ((RelativeLayout.LayoutParams) lp).rightMargin, bottomMargin);
			}
		}
		else {
			itemHolder.tagText.setVisibility(View.VISIBLE);
			// The description is parsed as HTML, so markup in it is rendered as styled text rather
			// than shown literally.
			itemHolder.tagText.setText(Html.fromHtml(updateText));
			ViewGroup.LayoutParams lp = itemHolder.infoLayout.getLayoutParams();
			if(lp instanceof RelativeLayout.LayoutParams) {
				int topMargin = (int) context.getResources().getDimension(R.dimen.update_list_item_app_info_layout_margin_top);
				int bottomMargin = (int) context.getResources().getDimension(R.dimen.application_icon_padding);
				((RelativeLayout.LayoutParams) lp).setMargins(((RelativeLayout.LayoutParams) lp).leftMargin, topMargin, ((RelativeLayout.LayoutParams) lp).rightMargin, bottomMargin);
			}
		}
	}
	
	/**
	 * Returns the update description for the package, or an empty string when the engine has no
	 * entry or the entry's description is null. The caller therefore needs only one isEmpty check.
	 */
	private static String getUpdateText(String packageName) {
		AppUpdateInfo updateInfo = AppUpdateInfoEngine.getInstance().getUpdateInfo(packageName);
		String result = "";
		if(updateInfo != null) {
			if(updateInfo.updateDescription != null)
				result = updateInfo.updateDescription;
		}
		
		return result;
	}
}
