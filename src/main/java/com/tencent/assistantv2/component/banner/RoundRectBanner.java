/*
 * Type-1 banner item, like ImageTextBanner, whose view puts the banner's icon and title on a
 * rounded background filled with the banner colour. The title uses the item's text colour, which
 * is white unless setTextColor changed it. A click goes through RoundRectBannerClickListener with
 * the item index.
 */
package com.tencent.assistantv2.component.banner;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.assistant.component.RoundRectDrawable;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.protocol.jce.Banner;
import com.tencent.assistant.utils.DisplayUtils;

/**
 * Type 1
 */
public class RoundRectBanner extends BannerItem {

	public RoundRectBanner(Banner banner) {
		super(banner);
	}

	@Override
	public int getType() {
		return 1;
	}

	
	@Override
	public View createView(Context context, ViewGroup parent, int clickIndex, long timeFlag, int index) {
		View layoutView = LayoutInflater.from(context).inflate(R.layout.round_rect_banner_item, parent, false);
		RoundRectDrawable roundRectDrawable = new RoundRectDrawable(context);
		roundRectDrawable.setRadius(DisplayUtils.dpToPx(0.5f));//radius 0.5dp
		roundRectDrawable.setColorDerect(getBackgroundColor());
		// setBackgroundDrawable replaces whatever background the layout declares.
		layoutView.setBackgroundDrawable(roundRectDrawable);
		TXImageView image = (TXImageView) layoutView.findViewById(R.id.app_icon_img);
		TextView txt = (TextView) layoutView.findViewById(R.id.app_name_txt);
		txt.setTextColor(getTextColor());
		image.updateImageView(banner.imageUrl, 0, TXImageViewType.NETWORK_IMAGE_ICON);
		txt.setText(banner.title);
		// The index passed here becomes part of the click's stat slot id.
		layoutView.setOnClickListener(new RoundRectBannerClickListener(this, context, index));
		return layoutView;
	}
	
}
