/*
 * Download-button click handling for an app in a search smart card app list. The actual download
 * is delegated to the owning item, together with this entry's button and progress bar, so the item
 * can update them. The statistics record is built the same way as for a detail click. It also
 * records the app's current status.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.appdetail.TXDwonloadProcessBar;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 下载点击事件
 * 
 */
class SearchAppDownloadClickListener extends OnTMAParamClickListener {

	final SearchSmartCardAppListItem item;
	final SimpleAppModel model;
	final DownloadButton button;
	final TXDwonloadProcessBar bar;
	final int position;

	SearchAppDownloadClickListener(SearchSmartCardAppListItem item,
			SimpleAppModel model, DownloadButton button,
			TXDwonloadProcessBar bar, int position) {
		this.item = item;
		this.model = model;
		this.button = button;
		this.bar = bar;
		this.position = position;
	}

	@Override
	public void onTMAClick(View view) {
		// The item decides what the click does for the model's state and drives the given button
		// and bar.
		item.handleDownloadClick(model, button, bar);
	}

	@Override
	public STInfoV2 getStInfo() {
		STInfoV2 info = item.createStInfo(item.getStatPosition(position), 200);

		if (info != null) {
			info.updateWithSimpleAppModel(model);
			// Records the app's state at the time of the click, in addition to the model fields.
			info.updateStatus(model);
			info.searchPreId = "|" + item.searchId;
		}
		return info;
	}

}
