/*
 * Receives local APK scan events and acts only when loading finishes. A zero status hands the list
 * to the owning ApkScanManager, which counts the selected entries; any other status raises event
 * 1138 through the app's event handler. Every other callback is left empty.
 */
package com.tencent.assistant.utils;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.callback.LocalApkCallbackAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

class ApkScanCallback extends LocalApkCallbackAdapter {

	/**
	 * The owner that built this callback; a successful load calls back into its
	 * dispatchSelectedCount.
	 */
	final ApkScanManager manager;

	ApkScanCallback(ApkScanManager manager) {
		this.manager = manager;
	}

	@Override
	public void onApkListUpdated(List<LocalApkInfo> list) {
	}

	@Override
	public void onApkItemChanged(List<LocalApkInfo> list, LocalApkInfo info, boolean left,
			boolean needRefresh) {
	}

	@Override
	public void onApkListTimedUpdate(List<LocalApkInfo> list, int type, long period) {
	}

	@Override
	public void onApkListTimedRefresh(List<LocalApkInfo> list, int type, long period) {
	}

	@Override
	public void onLoadFinished(List<LocalApkInfo> list, boolean op,
			boolean needRefresh, int status) {
		if (status == 0) {
			this.manager.dispatchSelectedCount(list);
		} else {
			// dispatchMessage runs the handler on the calling thread instead of queuing, so event
			// 1138 is handled inside this callback.
			Message msg = AstApp.getInstance().getEventHandler().obtainMessage(1138);
			AstApp.getInstance().getEventHandler().dispatchMessage(msg);
		}
	}

	@Override
	public void onScanStatus(int type, int status, long period) {
	}

}
