/*
 * Handles the tap on a video relate card that opens the search page with result tab 2. It also
 * builds the report record for that tap. Both methods read the owning card's listParams: when it
 * is missing, the link uses the page id 2000 and the slot uses index 0. The stored model is
 * checked before launching, and its cardSubType is added to the report's extraData.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.smartcard.SmartCardVideoListModel;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class VideoRelateSearchClickListener extends OnTMAParamExClickListener
{
	final SearchSmartCardVideoRelateItem card;
	private Context context;
	private SmartCardVideoListModel model;

	public VideoRelateSearchClickListener(SearchSmartCardVideoRelateItem searchCard, Context context, SmartCardVideoListModel model)
	{
		super();
		this.card = searchCard;
		this.context = context;
		this.model = model;
	}

	@Override
	public void onTMAClick(View v)
	{
		// Nothing is launched when no model was given.
		if (model != null) {
        	String linkUrl;
        	// Without listParams there is no page id, so the constant 2000 is used.
        	if(card.listParams == null){
	        	linkUrl = "tpmast://search?" + "preActivityTagName" + "=" + 2000;
        	}else{
        		linkUrl = "tpmast://search?preActivityTagName=" + card.listParams.getPageId();
        	}
        	linkUrl = linkUrl + "&" + ExtraKeys.searchScrollResultTab + "=2";
        	LinkRouter.launchUrl(card.getContext(), linkUrl);
		}
	}
	@Override
	public STInfoV2 getStInfo(View view) {
		STInfoV2 info = STInfoBuilder.buildSTInfo(card.getContext(), 200);
		if(card.listParams != null) {
			// The slot is "10" combined with the card's list position, or with index 0 when there
			// are no listParams.
			info.slotId = STInfoUtils.appendIndex("10", card.listParams.getPosition());
		} else {
			info.slotId = STInfoUtils.appendIndex("10", 0);
		}
		if(card.listParams != null) {
			// The card's extraData and the model's subtype are joined by a semicolon: extraData
			// "x" with subtype 4 gives "x;4". This line reads model directly.
			info.extraData = card.listParams.getExtraData()+";"+model.cardSubType;
		}
		// The status is always "01" for this tap.
		info.status = "01";
		return info;
	}
}
