/*
 * Worker loop that takes tasks from the owner's task queue and, once checkInstallPrerequisites
 * passes, hands each install task to startSystemInstall with its filePath. Every branch ends by
 * clearing currentTask, so each round polls a fresh task; non-install tasks are dropped.
 */
package com.tencent.assistant.utils.installuninstall;

class SystemInstallThread extends Thread {
    InstallUninstallTaskBean currentTask;
    InstallUninstallDialogManager dialogManager;
    final InstallUninstallQueue owner;
    boolean running = true;

    public SystemInstallThread(InstallUninstallQueue owner) {
        this.owner = owner;
        setName("Thread_SystemInstall");
        this.dialogManager = new InstallUninstallDialogManager();
        this.dialogManager.setNeedWait(false);
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        while (this.running) {
            // The queue is read only when no task is held; after waitForTask the loop restarts so
            // running and the queue are checked again.
            if (this.currentTask == null) {
                if (this.owner.isTaskQueueEmpty()) {
                    this.owner.waitForTask();
                    continue;
                }
                this.currentTask = this.owner.pollTask();
                // pollTask can return null even after the empty check, and then the round starts
                // over.
                if (this.currentTask == null) {
                    continue;
                }
            }
            if (this.currentTask.taskType == 1) {
                if (!this.owner.checkInstallPrerequisites(this.dialogManager, this.currentTask)) {
                    this.currentTask = null;
                } else {
                    InstallUninstallUtil.startSystemInstall(this.currentTask.packageName, this.currentTask.versionCode, this.currentTask.filePath);
                    this.currentTask = null;
                }
            } else {
                this.currentTask = null;
            }
        }
    }
}
