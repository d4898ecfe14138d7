/*
 * Runnable that starts an asynchronous refresh of the storage path and then asks the callback
 * owner's dialog manager to show the download-space-not-enough dialog with a fresh, empty task
 * bean.
 */
package com.tencent.assistantv2.mediadownload;

import com.tencent.assistant.utils.ApkStorageSelector;
import com.tencent.assistant.utils.installuninstall.InstallUninstallDialogManager;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;

class SpaceNotEnoughTask implements Runnable {

    final SpaceCheckCallback callback;

    SpaceNotEnoughTask(SpaceCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ApkStorageSelector.refreshPathAsync();
        this.callback.owner.dialogManager.showDialogForType(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.DOWNLOAD_SPACE_NOT_ENOUGH, new InstallUninstallTaskBean());
    }

}
