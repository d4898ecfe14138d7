/*
 * Type-3 banner item showing the banner's icon and title on a rounded background, plus one roll
 * node chosen from the banner's list. Each build shows the node at the saved index for its slot
 * and saves the next index in the background. Successive builds for the same slot and timeFlag
 * therefore walk through the nodes and wrap back to the first. Because BannerItem caches the view,
 * the rotation advances once per new item instance, not once per getView call.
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
import com.tencent.assistant.protocol.jce.BannerRollNode;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;

/**
 * Type 3
 */
public class RollBanner extends BannerItem {

	public RollBanner(Banner banner) {
		super(banner);
	}

	@Override
	public int getType() {
		return 3;
	}
	
	@Override
	public View createView(Context context, ViewGroup parent, int clickIndex, long timeFlag, int index) {
		View layoutView = LayoutInflater.from(context).inflate(R.layout.roll_banner_item, parent, false);
		RoundRectDrawable roundRectDrawable = new RoundRectDrawable(context);
		roundRectDrawable.setRadius(DisplayUtils.dpToPx(0.5f));//radius 0.5dp
		roundRectDrawable.setColorDerect(getBackgroundColor());
		layoutView.setBackgroundDrawable(roundRectDrawable);
		TXImageView image = (TXImageView) layoutView.findViewById(R.id.app_icon_img);
		TextView txt = (TextView) layoutView.findViewById(R.id.app_name_txt);
		txt.setTextColor(getTextColor());
		image.updateImageView(banner.imageUrl, 0, TXImageViewType.NETWORK_IMAGE_ICON);
		txt.setText(banner.title);
		layoutView.setOnClickListener(new RollBannerClickListener(this, context, index));
		
		TXImageView rollImage = (TXImageView) layoutView.findViewById(R.id.roll_img);
		TextView rollTitleTxt = (TextView) layoutView.findViewById(R.id.roll_title_txt);
		TextView rollSubTitleTxt = (TextView) layoutView.findViewById(R.id.roll_sub_title_txt);
		
		BannerRollNode currentNode = null;
		// Without roll nodes, the roll views keep their layout defaults.
		if (banner.getRollNodes() != null && banner.getRollNodes().size() > 0) {
			int previousIndex = loadIndex(clickIndex, timeFlag, index);
			// Wraps past the end: with 3 nodes, a saved 3 shows node 0, which then saves 1.
			if (previousIndex < 0 || previousIndex >= banner.getRollNodes().size()) {
				previousIndex = 0;
			}
			currentNode = banner.getRollNodes().get(previousIndex);
			// Saves previousIndex + 1 off the UI thread; an out-of-range value is corrected on the
			// next load, not here.
			TemporaryThreadManager.get().start(new RollIndexSaver(this, clickIndex, timeFlag, index, previousIndex + 1));
		}
		
		if (currentNode != null) {
			rollImage.updateImageView(currentNode.imageUrl, 0, TXImageViewType.NETWORK_IMAGE_ICON);
			// One colour serves both lines; an unparsable or missing textColor gives white.
			int rollContentTextColor = parseColor(currentNode.textColor);
			rollTitleTxt.setTextColor(rollContentTextColor);
			rollTitleTxt.setText(currentNode.title);
			rollSubTitleTxt.setTextColor(rollContentTextColor);
			rollSubTitleTxt.setText(currentNode.subTitle);
		}
		return layoutView;
	}
	
}
