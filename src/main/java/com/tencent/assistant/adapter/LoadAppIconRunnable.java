/*
 * Loads an APK's icon and name for a download row. run reads metadata for appInfo.savePath through
 * the adapter's loader, then posts an ApplyAppMetaRunnable to the main handler, which checks the
 * row still shows this download before updating the views.
 */
package com.tencent.assistant.adapter;

import android.widget.TextView;

import com.tencent.assistant.component.ApkMetaInfoLoader;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistantv2.model.CommonFileDownloadInfo;

class LoadAppIconRunnable implements Runnable {
	final DownloadInfoMultiAdapter adapter;
	final CommonFileDownloadInfo appInfo;
	final TXImageView iconView;
	final TextView nameView;

	LoadAppIconRunnable(DownloadInfoMultiAdapter adapter, CommonFileDownloadInfo appInfo, TXImageView iconView, TextView nameView) {
		this.adapter = adapter;
		this.appInfo = appInfo;
		this.iconView = iconView;
		this.nameView = nameView;
	}

	@Override
	public void run() {
		// The result may be null; the posted runnable then drops it.
		ApkMetaInfoLoader.MetaInfo metaInfo = adapter.apkMetaLoader.getMetaInfo(appInfo.savePath);
		ThreadHandlers.getMainHandler()
				.post(new ApplyAppMetaRunnable(this, metaInfo));
	}
}
