/*
 * Handles taps on a download's state button by handing the task to the adapter's app-action
 * handler, and reports statistics that follow the task's state.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class DownloadStateClickListener extends OnTMAParamClickListener {
	final DownloadInfoMultiAdapter adapter;
	final DownloadInfo task;
	final STInfoV2 stInfo;

	DownloadStateClickListener(DownloadInfoMultiAdapter adapter, DownloadInfo task, STInfoV2 stInfo) {
		this.adapter = adapter;
		this.task = task;
		this.stInfo = stInfo;
	}

	@Override
	public void onTMAClick(View view) {
		DownloadInfoMultiAdapter.doHandleAppAction(adapter, this.task);
	}

	@Override
	public STInfoV2 getStInfo() {
		if (this.stInfo != null) {
			// The app state is recomputed from the task on each call, so status and action id
			// reflect the state when the report is built; both overwrite the shared stInfo, and
			// null is returned unchanged.
			AppConst.AppState state = AppModelHelper.getDownloadAppState(this.task, true, true);
			String status = STInfoUtils.getAppStatusString(state, null);
			this.stInfo.status = status;
			this.stInfo.actionId = STInfoUtils.getAppStateCode(state);
		}
		return stInfo;
	}
}
