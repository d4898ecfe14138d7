/*
 * Handles a tap on a search-match row's download button. It passes the row's recommend slot id to
 * the adapter to act on the download state, then forwards the click to the adapter's outside
 * listener if one is set. Last, it reports the app's state code and status string for this row.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.st.page.STInfoUtils;

class SearchMatchDownloadListener implements View.OnClickListener {

	final int position;
	final SimpleAppModel model;
	final SearchMatchViewHolder holder;
	final SearchMatchAdapter adapter;
	
	SearchMatchDownloadListener(SearchMatchAdapter adapter,
			SearchMatchViewHolder holder,
			SimpleAppModel model,
			int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.model = model;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		String recommendId = adapter.getRecommendSlotId(position);

		adapter.handleDownloadState(holder, model, v, recommendId);

		// 同时通知外部设置的点击监听
		if (adapter.clickListener != null) {
			adapter.clickListener.onClick(v);
		}

		// The state is read after handleDownloadState has run, so the report uses the state as it
		// stands at that moment.
		AppState as = AppModelHelper.getAppState(model);
		
		int stStatus = STInfoUtils.getAppStateCode(as);
		String slotId = STInfoUtils.getAppStatusString(as, model);
		adapter.reportExposure(model, position, slotId, stStatus, SearchMatchAdapter.appViewType);
	}
}
