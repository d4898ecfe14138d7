/*
 * Runs one DownloadInfo through InstallManager.handleInstallRequest, off the caller's thread as
 * started by InstallManager.startInstall. It unpacks the object's fields into the request
 * arguments and also passes the object itself.
 */
package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.download.DownloadInfo;

/**
 * 创建并放到安装流程里
 */
class DownloadInstallRunnable implements Runnable {

    DownloadInstallRunnable(InstallManager outer, DownloadInfo task, boolean autoInstall) {
        owner = outer;
        this.task = task;
        this.autoInstall = autoInstall;
    }

    final InstallManager owner;
    final DownloadInfo task;
    final boolean autoInstall;

    @Override
    public void run() {
        // A null task is dropped quietly. autoInstall becomes handleInstallRequest's showDialog
        // argument.
        if (task != null) {
            owner.handleInstallRequest(task.url, task.packageName, task.name, task.getFilePath(), task.versionCode, task.signatrue,
                    task.ticket, task.declaredSize, autoInstall, task);
        }
    }
}
