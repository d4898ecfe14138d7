package com.tencent.assistantv2.component.banner;

import android.graphics.Color;
import android.text.TextUtils;

import com.tencent.assistant.protocol.jce.Banner;
import com.tencent.assistant.protocol.jce.ColorCardItem;

import java.util.ArrayList;
import java.util.List;

public class BannerFactory {
	
	/**
	 * Builds image-text banners from the color card items of the given type.
	 * @param colorCardItemList the colorCardItem List object
	 * @param type the card type to take
	 * @param maxCount the most banners to build; no limit when not positive
	 * @return the banners, or null when the list is null
	 */
	public static List<BannerItem> createBanners(List<ColorCardItem> colorCardItemList,int type, int maxCount) {
		// A null list gives null, but a list with no items of the type gives an empty list.
		if (colorCardItemList == null) {
			return null;
		}
		List<BannerItem> banners = new ArrayList<BannerItem>();
		for (ColorCardItem item : colorCardItemList) {
			if (item.type != type)continue;
			Banner banner = new Banner();
			banner.imageUrl = item.imageUrl;
			banner.title = item.title;
			banner.actionUrl = item.actionUrl;
			if(!TextUtils.isEmpty(item.getBgColor())) {
				banner.bgColor = item.getBgColor();
			}
			// Every matching item becomes a type-1 ImageTextBanner with black text. An empty card
			// color is not copied, so the Banner keeps its own bgColor.
			banner.type = 1;
			BannerItem bannerItem = new ImageTextBanner(banner);
			bannerItem.setTextColor(Color.BLACK);
			banners.add(bannerItem);
			// Stops once maxCount banners exist; e.g. maxCount 3 with 5 matches gives 3, and
			// maxCount 0 gives all 5.
			if (banners.size() > 0 && maxCount > 0 && banners.size() >= maxCount)break;
		}
		return banners;
	}
	
}
