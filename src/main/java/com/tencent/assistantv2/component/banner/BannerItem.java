/*
 * Base of the banner items: each wraps one Banner record, builds its view once through the
 * subclass's createView, and hands the same view back on later calls. It reports an exposure each
 * time the view is requested. Subclasses share colour helpers that fall back to white, and a
 * per-slot index kept in SettingsManager as "timeFlag|index", which RollBanner uses to rotate its
 * content across builds.
 */
package com.tencent.assistantv2.component.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.protocol.jce.Banner;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.st.exposure.ExposureReporter;
import com.tencent.assistantv2.st.page.STInfoUtils;

/**
 * Base class of banner items: the banner is the data, the item is its UI element.
 */
public abstract class BannerItem {
	public Banner banner;

	/**
	 * Default text colour for subclasses that call getTextColor(); BannerFactory, for one, changes
	 * it to black through setTextColor.
	 */
	private int textColor = Color.WHITE;
	/**
	 * Base of the exposure and click slot ids; the item index is appended to it.
	 */
	protected String pageName = "";
	
	private ExposureReporter exposureReporter = new ExposureReporter();
	View itemView;
	public BannerItem(Banner banner) {
		this.banner = banner;
	}
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	/**
	 * Later calls ignore the new arguments and return the cached view, first removing it from its
	 * old parent, since an Android view can have only one parent.
	 */
	public View getView(Context context, ViewGroup parent, int clickIndex, long timeFlag, int index) {
		exposureReporter.reportExposure(context, itemView, STInfoUtils.appendIndex(pageName, index));
		if (itemView != null) {
			if (itemView.getParent() != null && itemView.getParent() instanceof ViewGroup) {
				((ViewGroup)itemView.getParent()).removeView(itemView);
			}
		}else {
			itemView = createView(context, parent, clickIndex, timeFlag, index);
		}
		return itemView;
	}
	public int getBackgroundColor() {
		if (banner == null || TextUtils.isEmpty(banner.bgColor)) {
			return Color.WHITE;
		}
		// An unparsable bgColor also yields white, through parseColor.
		return parseColor(banner.bgColor);
	}
	
	protected int parseColor(String color) {
		int backgroundColor;
		try {
			backgroundColor = Color.parseColor(color);
		}catch (Exception e) {
			e.printStackTrace();
			return Color.WHITE;
		}
		return backgroundColor;
	}
	public int getTextColor() {
		return textColor;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	public abstract int getType();
	protected abstract View createView(Context context, ViewGroup parent, int clickIndex, long timeFlag, int index);
	protected int loadIndex(int clickIndex, long timeFlag, int index) {
		// Keyed by clickIndex and index. The saved index counts only if it was saved under the
		// same timeFlag; otherwise 0 is returned. For example, a stored "5|3" gives 3 for timeFlag
		// 5 and 0 for timeFlag 6.
		String previousIndexKey = "key_b_r_i_" + clickIndex + "_" + index;
		String previousIndexStr = SettingsManager.getInstance().getString(previousIndexKey, null);
		int previousIndex = 0;
		if (!TextUtils.isEmpty(previousIndexStr)) {
			String previousIndexInfo[] = StringUtils.splitByDelimiter(previousIndexStr, "|");
			if (previousIndexInfo != null && previousIndexInfo.length == 2) {
				long previousTimeFlag = StringUtils.parseIntOrDefault(previousIndexInfo[0], 0);
				if (previousTimeFlag == timeFlag) {
					previousIndex = StringUtils.parseIntOrDefault(previousIndexInfo[1], 0);
				}
			}
		}
		return previousIndex;
	}
	
	protected void saveIndex(int clickIndex, long timeFlag, int index, int indexToSave) {
		String previousIndexKey = "key_b_r_i_" + clickIndex + "_" + index;
		// Overwrites the same key loadIndex reads, tagging the value with timeFlag so a different
		// flag starts again from 0.
		SettingsManager.getInstance().saveValue(previousIndexKey, timeFlag + "|" + indexToSave);
	}
	
}
