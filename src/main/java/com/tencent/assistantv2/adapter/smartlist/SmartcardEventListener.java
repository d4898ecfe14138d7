/*
 * Receives close and exposure callbacks from smart cards shown by a SmartListAdapter and forwards
 * them to SmartCardManager reports. Closing a card removes the first status 2 row with the same
 * card type and sub type directly from the adapter's items list, refreshes the list and then
 * reports the click.
 */
package com.tencent.assistantv2.adapter.smartlist;

import com.tencent.assistant.component.smartcard.SmartcardListener;
import com.tencent.assistant.manager.smartcard.SmartCardManager;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;

class SmartcardEventListener implements SmartcardListener {
	
	final SmartListAdapter listAdapter;
	
	SmartcardEventListener(SmartListAdapter adapter) {
		listAdapter = adapter;
	}

	@Override
	public void onActionClose(int type, int key) {
		SearchResultItem findItem = null;
		for(SearchResultItem item : listAdapter.items){
			if(item.status == 2){
				SmartCardBaseModel model = item.getAppSummary();
				if(model != null && model.cardType == type && model.cardSubType == key){
					findItem = item;
					break;
				}
			}
		}
		if(findItem != null){
			// The loop has already ended, so removing here does not disturb the iteration.
			listAdapter.items.remove(findItem);
			listAdapter.notifyDataSetChanged();
		}
		// The click is reported even when no matching card row was found.
		SmartCardManager.getInstance().reportClick(type, key);
	}

	@Override
	public void onSmartcardExposure(int type, int key) {
		SmartCardManager.getInstance().reportShow(type, key);
	}

	@Override
	public void onSmartcardContentAppExposure(int type, int key,
			SimpleAppModel model) {
		SmartCardManager.getInstance().reportShowWithApp(type, key, model);			
	}
};
