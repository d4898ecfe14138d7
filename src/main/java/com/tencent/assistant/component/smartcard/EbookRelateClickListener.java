/*
 * Click handling for an ebook entry in a related-ebooks search card. A click opens the ebook's
 * jump URL through LinkRouter. The statistics record ties the click to the card item's search
 * scene and to the entry's list position.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.model.SimpleEbookModel;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class EbookRelateClickListener extends OnTMAParamExClickListener {

	/**
	 * Used only to launch the URL; the statistics record takes its context from the item instead.
	 */
	private Context context;
	private SimpleEbookModel ebookModel;
	private int position;
	
	final SearchSmartCardEbookRelateItem item;

	public EbookRelateClickListener(SearchSmartCardEbookRelateItem item,
			Context context, int position, SimpleEbookModel ebookModel) {
		this.item = item;
		this.context = context;
		this.position = position;
		this.ebookModel = ebookModel;
	}

	@Override
	public void onTMAClick(View view) {
		// With no model the click does nothing.
		if(ebookModel != null) {
			LinkRouter.launchUrl(context, ebookModel.jumpUrl);
		}
	}

	@Override
	public STInfoV2 getStInfo(View view) {
		STInfoV2 info = STInfoBuilder.buildSTInfo(item.getContext(), 200);
		info.slotId = STInfoUtils.appendIndex("11", position);
		if (item.sceneInfo != null) {
			info.searchId = item.sceneInfo.getSearchId();
			// The ebook id is appended only when a model exists, for example ";" plus the id after
			// the scene's extra data.
			info.extraData = item.sceneInfo.getExtraData() + (ebookModel != null ? ";" + ebookModel.id : "");
		}
		// String concatenation, not arithmetic on digits: position 0 gives "02" and position 8
		// gives "010".
		info.status = "0" + (position + 2);
		return info;
	}

}
