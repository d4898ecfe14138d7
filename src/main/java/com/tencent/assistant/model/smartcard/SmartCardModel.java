/*
 * Builds a smart card from a server SmartCardTemplate. updateFromTemplate copies the template's
 * header fields and rebuilds the item list, converting each template app into a local app model.
 * After that, getAppIds and removeAppIds work on the apps held by those items, so the card can
 * report apps by id and drop them. The items list object is kept across updates and cleared rather
 * than replaced.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.SmartCardTemplate;
import com.tencent.assistant.protocol.jce.SmartCardTemplateItem;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class SmartCardModel extends SmartCardBaseModel {
	public List<SmartCardItem> items;
	private String headerTitle;
	private int layoutStyle;
	private boolean showMore = true;

	/**
	 * Header fields are copied before any check, so even when false is returned the title, link
	 * and flags match the template and items is left empty. It returns false when the template has
	 * no items, or when subType 2 or 3 has fewer than two apps: subType 3 with one app gives
	 * false, while subType 1 with one app gives true.
	 */
	public boolean updateFromTemplate(int smartcardType, int subType, SmartCardTemplate template) {
		cardType = smartcardType;
		cardTitle = template.title;
		cardSubtitle = template.subtitle;
		cardLink = template.link;
		cardDesc = template.desc;
		layoutStyle = template.layoutStyle;
		headerTitle = template.headerTitle;
		showMore = template.showMore;

		// Reusing the same list means a reference taken earlier from getItems sees the rebuilt
		// contents.
		if (items == null) {
			items = new ArrayList<SmartCardItem>();
		} else {
			items.clear();
		}

		if (template.items == null || template.items.size() <= 0
				|| (subType == 2 && template.getAppList().size() < 2)
				|| (subType == 3 && template.getAppList().size() < 2)) {
			return false;
		}

		for (SmartCardTemplateItem templItem : template.items) {
			SmartCardItem itemModel = new SmartCardItem();
			itemModel.htmlText = templItem.htmlText;
			itemModel.text = templItem.text;
			// detailToModel may give null; the item is still added, just with a null appModel.
			// Only non-null models get local APK info applied and a log line written.
			itemModel.appModel = AppModelHelper.detailToModel(templItem.app);
			if (itemModel.appModel != null) {
				AppModelHelper.applyLocalApkInfo(itemModel.appModel);
				if (templItem.app != null) {
					// A length of -1 in the log marks a missing recommend id, as distinct from an
					// empty array.
					int length = templItem.app.recommendId != null ? templItem.app.recommendId.length : -1;
					XLog.e("recommendid",
							"itemModel.name=" + itemModel.appModel.appName + "pkgName=" + itemModel.appModel.packageName + " type=" + smartcardType
									+ " recommendid =" + (templItem.app.recommendId != null ? new String(templItem.app.recommendId) : "null") + " length=" + length);
				}
			}
			items.add(itemModel);
		}
		return true;
	}

	public List<SmartCardItem> getItems() {
		return items;
	}

	public boolean isShowMore() {
		return showMore;
	}

	public int getLayoutStyle() {
		return layoutStyle;
	}

	/**
	 * Items with a null appModel are skipped. Null or empty items give an empty list.
	 */
	@Override
	public List<Long> getAppIds() {
		List<Long> list = new ArrayList<Long>();
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).appModel != null) {
					list.add(items.get(i).appModel.appId);
				}
			}
		}
		return list;
	}

	@Override
	public void removeAppIds(List<Long> appIdlist) {
		if (appIdlist == null || appIdlist.size() == 0 || items == null || items.size() == 0) {
			return;
		}
		List<SmartCardItem> deleteItems = new ArrayList<SmartCardItem>();
		for (SmartCardItem item : items) {
			// Items without an app are never removed, whatever ids are passed.
			if (item.appModel != null && appIdlist.contains(item.appModel.appId)) {
				deleteItems.add(item);
			}
		}
		items.removeAll(deleteItems);
	}
}
