/*
 * Closes a smart card: first the card's listener is notified with the card type and id, then the
 * close is reported.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

/**
 * 关闭智能卡片的点击事件
 * 
 */
class SmartcardCloseClickListener implements View.OnClickListener {

	final SearchSmartCardBaseItem item;

	SmartcardCloseClickListener(SearchSmartCardBaseItem item) {

		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.smartcardListener != null) {
			// The listener is optional, but smartcardModel is read unconditionally, so it must be
			// set.
			item.smartcardListener.onActionClose(item.smartcardModel.cardType,
					item.smartcardModel.getCardId());
		}
		
		// Reported even when no listener is attached.
		item.reportStat("04_001", 200, item.smartcardModel.cardExtraData, -1L);
	}

}
