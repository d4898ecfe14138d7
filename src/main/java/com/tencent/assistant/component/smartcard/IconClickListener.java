/*
 * Handles a tap on the icon of the ebook relate card. When a model is present, the tap opens the
 * search page through a tpmast link that selects result tab 3. It also builds the report record
 * for the tap. Both methods read the owning card's sceneInfo: when it is null, the link uses the
 * page id 2000 and the slot uses index 0.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.smartcard.SmartCardEbookModel;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class IconClickListener extends OnTMAParamExClickListener
{
	final SearchSmartCardEbookRelateItem card;
	private Context context;
	private SmartCardEbookModel model;

	public IconClickListener(SearchSmartCardEbookRelateItem searchCard, Context context, SmartCardEbookModel model)
	{
		super();
		this.card = searchCard;
		this.context = context;
		this.model = model;
	}

	@Override
	public void onTMAClick(View v)
	{
		// Nothing is launched when no model was given. Apart from this check, the model is not
		// read.
		if (model != null) {
        	String linkUrl;
        	// With no sceneInfo there is no page id to pass on, so the constant 2000 is used
        	// instead.
        	if(card.sceneInfo == null){
	        	linkUrl = "tpmast://search?" + "preActivityTagName" + "=" + 2000;
        	}else{
        		linkUrl = "tpmast://search?preActivityTagName=" + card.sceneInfo.getPageId();
        	}
        	linkUrl = linkUrl + "&" + ExtraKeys.searchScrollResultTab + "=3";
        	LinkRouter.launchUrl(card.getContext(),linkUrl);
		}
	}
	
	@Override
	public STInfoV2 getStInfo(View view) {
		// The record is built fresh from the card's context on every call, and buildSTInfo's
		// result is used without a null check.
		STInfoV2 info = STInfoBuilder.buildSTInfo(card.getContext(), 200);
		if(card.sceneInfo != null) {
			// The slot id is "11" combined by appendIndex with the scene's position.
			info.slotId = STInfoUtils.appendIndex("11", card.sceneInfo.getPosition());
		} else {
			info.slotId = STInfoUtils.appendIndex("11", 0);
		}
		if(card.sceneInfo != null) {
			info.extraData = card.sceneInfo.getExtraData();
		}
		// The status is always "01" for this icon, whatever the scene.
		info.status = "01";
		return info;
		
	}
}
