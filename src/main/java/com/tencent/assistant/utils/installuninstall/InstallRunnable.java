package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;

/**
 * Starts the install of a package's downloaded file again, off the main thread.
 */
class InstallRunnable implements Runnable {
    final InstallUninstallDialogManager manager;
    final String packageName;

    InstallRunnable(InstallUninstallDialogManager manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        DownloadInfo info = DownloadProxy.getInstance().getDownloadInfoByPackage(packageName);
        if (info != null) {
            InstallManager.getInstance().startInstall(info, false);
        }
    }
}
