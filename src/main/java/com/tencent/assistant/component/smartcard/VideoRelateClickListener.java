/*
 * Handles a tap on one video in a video relate card. The tap opens the video's jumpUrl through
 * LinkRouter, and a report record is built whose slot and status both come from the video's
 * position in the card.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.model.SimpleVideoModel;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class VideoRelateClickListener extends OnTMAParamExClickListener
{

	private Context context;
	private int position;
	private SimpleVideoModel videoModel;
	final SearchSmartCardVideoRelateItem card;

	public VideoRelateClickListener(SearchSmartCardVideoRelateItem searchCard, Context context, int position, SimpleVideoModel videoModel)
	{
		super();
		this.card = searchCard;
		this.context = context;
		this.position = position;
		this.videoModel = videoModel;
	}

	@Override
	public void onTMAClick(View v)
	{
		// With no video model there is no link, so nothing is launched.
		if (videoModel != null) {
			LinkRouter.launchUrl(context, videoModel.jumpUrl);
		}
	}

	@Override
	public STInfoV2 getStInfo(View view) {

		STInfoV2 info = STInfoBuilder.buildSTInfo(card.getContext(), 200);
		// The slot is "10" combined by appendIndex with this video's position.
		info.slotId = STInfoUtils.appendIndex("10", position);
		// The searchId and extraData are copied only when the card has listParams. Otherwise they
		// stay as buildSTInfo set them.
		if(card.listParams != null) {
			info.searchId = card.listParams.getSearchId();
			info.extraData = card.listParams.getExtraData();
		}
		// The status is "0" followed by position plus 2: position 0 gives "02", position 1 gives
		// "03", and position 8 gives "010".
		info.status = "0" + (position+2);
		return info;
	}
}
