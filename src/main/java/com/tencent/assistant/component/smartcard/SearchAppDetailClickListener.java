/*
 * Click handling for opening an app's detail page from a search smart card app list. The click
 * passes three things to the detail activity: the item's page scene, a StatInfo carrying the app's
 * apk id and the item's search id, and the app model. getStInfo asks the item for a record at this
 * entry's statistics position. It then fills that record with app data and the search id.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 跳转到应用详情页的点击事件
 * 
 */
class SearchAppDetailClickListener extends OnTMAParamClickListener {

	final SearchSmartCardAppListItem item;
	final SimpleAppModel model;
	/**
	 * Raw list index, converted by the item into a statistics position before use.
	 */
	final int position;

	SearchAppDetailClickListener(SearchSmartCardAppListItem item,
			SimpleAppModel model, int position) {
		this.item = item;
		this.model = model;
		this.position = position;
	}

	@Override
	public void onTMAClick(View view) {
		Intent intent = new Intent(item.context, AppDetailActivityV5.class);
		intent.putExtra("preActivityTagName", item.getPageScene());
		// Built at click time, so it picks up the item's current search id.
		StatInfo statInfo = new StatInfo(model.apkId, item.getPageScene(), 0,
				"", item.searchId);
		intent.putExtra("statInfo", statInfo);
		intent.putExtra("preActivityTagName", item.getPageScene());

		intent.putExtra("simpleModeInfo", model);
		item.context.startActivity(intent);
	}

	@Override
	public STInfoV2 getStInfo() {
		STInfoV2 info = item.createStInfo(item.getStatPosition(position), 200);
		// The item may return no record, and then null is passed through.
		if (info != null) {
			info.updateWithSimpleAppModel(model);
			// The search id gets a leading bar, so a search id of "abc" becomes "|abc".
			info.searchPreId = "|" + item.searchId;
		}
		return info;
	}

}
