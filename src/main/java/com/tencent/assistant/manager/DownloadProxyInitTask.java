/*
 * Runnable that sets up the proxy. It creates the install/uninstall dialog manager in wait mode,
 * initializes DownloadStartupManager, loads the stored download tasks, starts the task queue on
 * its own thread, and then posts message 1038 to the UI handler.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.utils.installuninstall.InstallUninstallDialogManager;

class DownloadProxyInitTask implements Runnable {
    final DownloadProxy proxy;

    DownloadProxyInitTask(DownloadProxy downloadProxy) {
        this.proxy = downloadProxy;
    }

    @Override
    public void run() {
        this.proxy.installUninstallDialogManager = new InstallUninstallDialogManager();
        this.proxy.installUninstallDialogManager.setNeedWait(true);
        DownloadStartupManager.init();
        // Tasks are loaded before the queue thread starts, so the consumer begins with them
        // already in place.
        this.proxy.loadDownloadTasks();
        this.proxy.downloadTaskQueue = new DownloadProxy.DownloadTaskQueue(this.proxy);
        Thread thread = new Thread(this.proxy.downloadTaskQueue);
        thread.setName("Thread_DownloadProxy");
        thread.start();
        // screens that opened before the tasks were read (a cold start) take them up now
        this.proxy.uiHandler.sendMessage(this.proxy.uiHandler.obtainMessage(1038));
    }
}
