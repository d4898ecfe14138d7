/*
 * Confirm dialog for deleting a video download. Only the right button acts, starting a
 * VideoDownloadRunnable on a temporary thread; the left button and cancel do nothing.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.utils.TemporaryThreadManager;

class VideoDownloadDialogInfo extends AppConst.TwoBtnDialogInfo {
	final VideoDownloadClickListener owner;

	VideoDownloadDialogInfo(VideoDownloadClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onLeftBtnClick() {
	}

	@Override
	public void onRightBtnClick() {
		TemporaryThreadManager.get().start(new VideoDownloadRunnable(this));
	}

	@Override
	public void onCancell() {
	}
}
