/*
 * Type-1 banner item whose view is a flat background in the banner colour, showing the banner's
 * icon and title; clicks go through ImageTextBannerClickListener with the item index.
 */
package com.tencent.assistantv2.component.banner;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.protocol.jce.Banner;

/**
 * Type 1
 */
public class ImageTextBanner extends BannerItem {

	public ImageTextBanner(Banner banner) {
		super(banner);
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public View createView(Context context, ViewGroup parent, int clickIndex, long timeFlag, int index) {
		// Inflated with attachToRoot false so the caller adds it; BannerItem.getView caches the
		// result.
		View layoutView = LayoutInflater.from(context).inflate(R.layout.img_txt_banner_page_item, parent, false);
		layoutView.setBackgroundColor(getBackgroundColor());
		TXImageView image = (TXImageView) layoutView.findViewById(R.id.app_icon_img);
		TextView txt = (TextView) layoutView.findViewById(R.id.app_name_txt);
		// The icon is loaded from imageUrl as a network icon image.
		image.updateImageView(banner.imageUrl, 0, TXImageViewType.NETWORK_IMAGE_ICON);
		txt.setText(banner.title);
		layoutView.setOnClickListener(new ImageTextBannerClickListener(this, context, index));
		return layoutView;
	}
	
}
