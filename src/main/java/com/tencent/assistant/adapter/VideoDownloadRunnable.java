/*
 * Deletes the video whose id comes from the listener's info, reached through the dialog's
 * back-reference, using the video download manager.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistantv2.mediadownload.VideoDownloadManager;

class VideoDownloadRunnable implements Runnable {
	final VideoDownloadDialogInfo owner;

	VideoDownloadRunnable(VideoDownloadDialogInfo owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		VideoDownloadManager.getInstance().deleteVideo(owner.owner.info.videoId);
	}
}
