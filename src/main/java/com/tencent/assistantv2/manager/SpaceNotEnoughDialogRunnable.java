/*
 * Used when startDownload refuses a save directory under /data/data/: it asks ApkStorageSelector
 * to refresh the storage path asynchronously, then shows the space-not-enough dialog through the
 * manager's dialog manager with an empty task bean.
 */
package com.tencent.assistantv2.manager;

import com.tencent.assistant.utils.ApkStorageSelector;
import com.tencent.assistant.utils.installuninstall.InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;

class SpaceNotEnoughDialogRunnable implements Runnable {
	
	final DownloadTaskManager manager;
	SpaceNotEnoughDialogRunnable(DownloadTaskManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		ApkStorageSelector.refreshPathAsync();
		
		manager.dialogManager.showDialogForType(DIALOG_DEALWITH_TYPE.DOWNLOAD_SPACE_NOT_ENOUGH, new InstallUninstallTaskBean());
	}

}
