/*
 * Cancels a download in VideoDownloadManager using the same fixed id that
 * VideoDownloadTestListener gives its test download, so the two buttons work as a pair.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistantv2.mediadownload.VideoDownloadManager;

class VideoDownloadCancelListener implements View.OnClickListener {

	final DActivity activity;

	VideoDownloadCancelListener(DActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		VideoDownloadManager.getInstance()
				.cancelDownload("sohu_7364_1");

	}

}
