/*
 * Does the same work as SpaceNotEnoughDialogRunnable but reaches the dialog manager through the
 * listener's owner; DownloadTaskListener starts it on a temporary thread when a download fails
 * with -12, which its comment marks as lack of disk space.
 */
package com.tencent.assistantv2.manager;

import com.tencent.assistant.utils.ApkStorageSelector;
import com.tencent.assistant.utils.installuninstall.InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;

class SpaceNotEnoughListenerRunnable implements Runnable {

	final DownloadTaskListener listener;
	SpaceNotEnoughListenerRunnable(DownloadTaskListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		ApkStorageSelector.refreshPathAsync();
		
		listener.owner.dialogManager.showDialogForType(DIALOG_DEALWITH_TYPE.DOWNLOAD_SPACE_NOT_ENOUGH, new InstallUninstallTaskBean());
	}

}
