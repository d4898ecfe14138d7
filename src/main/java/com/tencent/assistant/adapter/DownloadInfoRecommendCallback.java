package com.tencent.assistant.adapter;

import android.view.View;
import com.tencent.assistant.module.callback.RecommendAppCallback;
import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;

import java.util.ArrayList;

class DownloadInfoRecommendCallback implements RecommendAppCallback {
	final DownloadInfoMultiAdapter adapter;

	DownloadInfoRecommendCallback(DownloadInfoMultiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onRecommendResult(int requestType, int errorCode, String errorMsg, GetRecommendAppListResponse response) {
		// With no footer there is nowhere to show recommendations.
		if (this.adapter.footerView == null)
			return;
		// A failed request (whose caller passes no response) or a null or empty list changes nothing.
		if ((response == null) || (response.appInfoList == null) || (response.appInfoList.isEmpty()))
			return;
		ArrayList recommendList = DownloadInfoMultiAdapter.doFilterDownloaded(this.adapter, response.appInfoList);

		recommendList = DownloadInfoMultiAdapter.doFilterNotLocal(this.adapter, recommendList);

		// Fewer than three apps leave the view untouched.
		if (recommendList.size() >= 3) {
			this.adapter.footerView.getRecommendAppView().setRecommendApps(2, recommendList);
			this.adapter.footerView.getRecommendAppView().setVisibility(View.VISIBLE);
		}
	}
}
