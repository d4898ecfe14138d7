/*
 * Hands each DownloadInfo of a list to InstallManager.handleInstallRequest, one at a time and in
 * list order, on the thread that runs it. InstallManager.startInstallTasks starts it on a
 * temporary thread, and the whole batch shares one autoInstall flag.
 */
package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.download.DownloadInfo;

import java.util.ArrayList;

/**
 * 批量处理数据，所以逐条循环
 */
class BatchInstallRunnable implements Runnable {

    BatchInstallRunnable(InstallManager outer, ArrayList infos,
            boolean autoInstall) {
        owner = outer;
        this.tasks = infos;
        this.autoInstall = autoInstall;
    }

    final InstallManager owner;
    final ArrayList tasks;
    final boolean autoInstall;

    @Override
    public void run() {
        // A null or empty list queues nothing and sends no event.
        if (tasks == null || tasks.isEmpty())
            return;
        for (int i = 0; i < tasks.size(); i++) {
            // The list is raw, so each element is cast. A non-DownloadInfo element throws
            // ClassCastException and ends the loop. autoInstall arrives as handleInstallRequest's
            // showDialog argument.
            DownloadInfo task = (DownloadInfo) tasks.get(i);
            owner.handleInstallRequest(task.url, task.packageName,
                    task.name, task.getFilePath(), task.versionCode,
                    task.signatrue, task.ticket, task.declaredSize,
                    autoInstall, task);
        }
    }
}
