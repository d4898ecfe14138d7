/*
 * Opens a smart card's link inside the app and then reports the click. The item's page scene is
 * passed along so the opened page knows where it came from.
 */
package com.tencent.assistant.component.smartcard;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.link.LinkRouter;

/**
 * 打开卡片链接的点击事件
 * 
 */
class SmartcardLinkClickListener implements View.OnClickListener {

	final SearchSmartCardBaseItem item;

	SmartcardLinkClickListener(SearchSmartCardBaseItem item) {

		this.item = item;

	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// Stored as an int under the same key that detail-page intents use.
		bundle.putInt("preActivityTagName", item.getPageScene());
		LinkRouter.launchInternalUrl(item.context,
				item.smartcardModel.cardLink,bundle);
	
		// Reported after the launch call, with the card's extra data and no value (-1).
		item.reportStat("03_001", 200, item.smartcardModel.cardExtraData, -1L);
	}

}
