/*
 * Worker loop that drains the owner's pending queue one task at a time, sleeping in
 * waitForPendingTask while the queue is empty. An install task must pass the owner's prerequisite
 * check, then installs through install or installApkAsRoot depending on taskId, reports the
 * outcome twice, posts a result message to the owner's eventDispatcher and shows a result toast. A
 * failed install may retry once under another taskId, or fall back to a system install. An
 * uninstall runs only when taskId is 3. currentTask is cleared at the end of every round, while
 * lastTask keeps the polled task until the next round begins.
 */
package com.tencent.assistant.utils.installuninstall;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.wisedownload.WiseDownloadEntry;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.AppInstallStManager;

class SilentInstallThread extends Thread {
    /**
     * Task handled in the current round; null while idle.
     */
    InstallUninstallTaskBean currentTask;
    /**
     * This thread's own dialog manager, created with needWait off and handed to every prerequisite
     * check.
     */
    InstallUninstallDialogManager dialogManager;
    /**
     * Reset at the top of each round and then set to the polled task, so it still holds the task
     * after currentTask is cleared.
     */
    InstallUninstallTaskBean lastTask;
    final InstallUninstallQueue owner;
    /**
     * Checked once per round at the top of the loop, so clearing it stops the thread only after
     * the current round, including any wait, ends.
     */
    boolean running = true;

    public SilentInstallThread(InstallUninstallQueue owner) {
        this.owner = owner;
        setName("Thread_SilentInstall");
        this.dialogManager = new InstallUninstallDialogManager();
        this.dialogManager.setNeedWait(false);
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        while (this.running) {
            this.lastTask = null;
            if (this.owner.isPendingQueueEmpty()) {
                this.owner.waitForPendingTask();
            }
            // Polls even after a wait, and the result can be null, which skips straight to the end
            // of the round.
            InstallUninstallTaskBean poll = this.owner.pollPendingTask();
            this.currentTask = poll;
            this.lastTask = poll;
            if (poll != null) {
                if (this.currentTask.taskType == 1) {
                    // A failed prerequisite check posts the same failure code 1027 as a failed
                    // install, with the task, and skips installing.
                    if (!this.owner.checkInstallPrerequisites(this.dialogManager, this.currentTask)) {
                        this.owner.eventDispatcher.sendMessage(this.owner.eventDispatcher.obtainMessage(1027, this.currentTask));
                    } else {
                        InstallResult res = null;
                        // taskId 3 installs through install with the signature; any other taskId
                        // goes through installApkAsRoot with the package, version, taskId and
                        // signature.
                        if (this.currentTask.taskId == 3) {
                            res = InstallUninstallUtil.install(this.currentTask.signature);
                        } else {
                            res = InstallUninstallUtil.installApkAsRoot(this.currentTask.packageName, this.currentTask.versionCode, this.currentTask.taskId, this.currentTask.signature);
                        }
                        boolean result = res.success;
                        // filePath is overwritten with the install output, which the reports and
                        // the fallback below pass on.
                        this.currentTask.filePath = res.output;
                        if (Global.isDev()) {
                            XLog.d("InstallUninstallTask", "start install.silent install result:" + result + ",path:" + this.currentTask.signature + ",style:" + this.currentTask.taskId);
                        }
                        // Each outcome is reported twice, through reportEvent and reportEventAlt,
                        // with status byte 0 on success and 1 on failure.
                        StatReporter.reportEvent(this.currentTask.packageName, this.currentTask.versionCode, AppInstallStManager.getInstance().toInstallType(this.currentTask.taskId), result ? (byte) 0 : (byte) 1, this.currentTask.filePath);
                        StatReporter.reportEventAlt(this.currentTask.packageName, this.currentTask.versionCode, AppInstallStManager.getInstance().toInstallType(this.currentTask.taskId), result ? (byte) 0 : (byte) 1, this.currentTask.filePath);
                        // Example: a taskId 2 install fails with rootFailure while the settings
                        // hold no permanent-root value, so taskId becomes 1 and the install runs
                        // again; result, filePath and both reports then reflect the second
                        // attempt. With a stored value, the retry happens only if permanent root
                        // is available.
                        if (this.currentTask.taskId == 2 && !result && res.rootFailure && (SettingsManager.getInstance().isPermanentRootAvailable() || !SettingsManager.getInstance().hasPermanentRootValue())) {
                            // Changed on the task itself, so the message, toasts and later reports
                            // all see 1.
                            this.currentTask.taskId = 1;
                            res = InstallUninstallUtil.installApkAsRoot(this.currentTask.packageName, this.currentTask.versionCode, this.currentTask.taskId, this.currentTask.signature);
                            result = res.success;
                            this.currentTask.filePath = res.output;
                            if (Global.isDev()) {
                                XLog.d("InstallUninstallTask", "start install.silent install result:" + result + ",path:" + this.currentTask.signature + ",style:" + this.currentTask.taskId);
                            }
                            StatReporter.reportEvent(this.currentTask.packageName, this.currentTask.versionCode, AppInstallStManager.getInstance().toInstallType(this.currentTask.taskId), result ? (byte) 0 : (byte) 1, this.currentTask.filePath);
                            StatReporter.reportEventAlt(this.currentTask.packageName, this.currentTask.versionCode, AppInstallStManager.getInstance().toInstallType(this.currentTask.taskId), result ? (byte) 0 : (byte) 1, this.currentTask.filePath);
                        }
                        // Only a non-auto-install task that succeeded and is flagged installed is
                        // saved as an installed update item, with extra2 as title, the package
                        // name as url and the version code as count.
                        if (!this.currentTask.autoInstall && result && this.currentTask.installed) {
                            if (Global.isDev()) {
                                XLog.d("InstallUninstallTask", "isWiseAppUpdateAutoInstall,save important prop data to db,packagename" + this.currentTask.packageName);
                            }
                            WiseDownloadEntry entry = new WiseDownloadEntry();
                            entry.title = this.currentTask.extra2;
                            entry.url = this.currentTask.packageName;
                            entry.count = this.currentTask.versionCode;
                            SettingsManager.getInstance().setInstalledWiseUpdateItem(entry);
                        }
                        // Posts 1026 on success or 1027 on failure, carrying the task; this is the
                        // final result after any retry.
                        this.owner.eventDispatcher.sendMessage(this.owner.eventDispatcher.obtainMessage(result ? 1026 : 1027, this.currentTask));
                        if (!result) {
                            // The output is upper-cased first, so the storage-failure text matches
                            // in any case; that failure gets a formatted string with the task
                            // title, any other failure a null message.
                            if (res.output.toUpperCase().contains("INSTALL_FAILED_INSUFFICIENT_STORAGE")) {
                                this.owner.showResultToast(1, result, AstApp.getAppContext().getResources().getString(2131362124, this.currentTask.title), this.currentTask);
                            } else {
                                this.owner.showResultToast(1, result, null, this.currentTask);
                            }
                            // Without a signature, or with autoInstall off, the failure is
                            // reported with the flag set; an auto-install task with a signature
                            // instead falls back to startSystemInstall using its signature.
                            if (this.currentTask == null || TextUtils.isEmpty(this.currentTask.signature) || !this.currentTask.autoInstall) {
                                StatReporter.reportEventWithFlag(this.currentTask.packageName, this.currentTask.versionCode, AppInstallStManager.getInstance().toInstallType(this.currentTask.taskId), (byte) 1, this.currentTask.filePath, true);
                            } else {
                                InstallUninstallUtil.startSystemInstall(this.currentTask.packageName, this.currentTask.versionCode, this.currentTask.signature);
                            }
                        } else {
                            this.owner.showResultToast(1, result, null, this.currentTask);
                            StatReporter.reportEventWithFlag(this.currentTask.packageName, this.currentTask.versionCode, AppInstallStManager.getInstance().toInstallType(this.currentTask.taskId), (byte) 0, this.currentTask.filePath, true);
                        }
                    }
                } else if (this.currentTask.taskType == -1 && this.currentTask.taskId == 3) {
                    InstallResult uninstallResult = InstallUninstallUtil.uninstall(this.currentTask.packageName);
                    // lastTask is the same task as currentTask within this round.
                    this.owner.showResultToast(-1, uninstallResult.success, null, this.lastTask);
                }
            }
            // Done with the task, so an idle worker holds none.
            this.currentTask = null;
        }
    }
}
