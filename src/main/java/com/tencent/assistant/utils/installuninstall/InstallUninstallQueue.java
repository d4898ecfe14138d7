/*
 * Runs app installs and uninstalls through two work queues held by one shared instance. The task
 * queue is served by a SystemInstallThread and the pending queue by a SilentInstallThread. Each
 * queue is guarded by its own lock, and each worker sleeps on its own wait object until an adder
 * appends a task and calls the matching wake method. checkInstallPrerequisites runs the file,
 * signature, storage and ROM checks in that order and reports each stage; a signature mismatch the
 * user accepts goes to uninstallThenInstall. uninstallThenInstall may block on installLock until
 * another thread notifies it, and result toasts are posted to the main handler.
 */
package com.tencent.assistant.utils.installuninstall;

import android.text.TextUtils;
import android.util.Pair;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.installuninstall.InstallUninstallDialogManager.DIALOG_DEALWITH_RESULT;
import com.tencent.assistant.utils.installuninstall.InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.AppInstallStManager;

import java.io.File;
import java.util.ArrayList;

public class InstallUninstallQueue {
    /**
     * waited on after an uninstall has been started
     */
    final Object installLock = new Object();

    /**
     * used to notify the pending worker thread that the pending queue has a new item.
     */
    private static final Object staticLock = new Object();

    /**
     * used to create or get instance
     */
    private static InstallUninstallQueue instance = null;

    /**
     * lock used by the install worker thread
     */
    private final Object workerLock = new Object();
    /**
     * lock used to sync taskQueue
     */
    private final Object queueLock = new Object();
    /**
     * task queue that used by worker thread normally
     */
    private ArrayList<InstallUninstallTaskBean> taskQueue = new ArrayList<InstallUninstallTaskBean>();
    /**
     * worker thread that be controlled by worker lock
     */
    private SystemInstallThread workerThread = new SystemInstallThread(this);

    /**
     * lock used by the pending worker thread
     */
    private final Object pendingLock = new Object();
    /**
     * pending task queue, processed by the pending worker thread
     */
    private ArrayList<InstallUninstallTaskBean> pendingQueue = new ArrayList<InstallUninstallTaskBean>();
    /**
     * worker thread that be controlled by pending lock
     */
    private SilentInstallThread pendingWorkerThread = new SilentInstallThread(this);

    /**
     * event dispatcher
     */
    EventDispatcher eventDispatcher;

    /**
     * Built in the constructor with this queue and registered there for UI event 1031.
     */
    private SilentInstallUiListener updateListener;

    /**
     * get a shared instance of task queue
     */
    public static synchronized InstallUninstallQueue getInstance() {
        // The method is synchronized, so concurrent first callers still create only one instance.
        if (instance == null) {
            instance = new InstallUninstallQueue();
        }

        return instance;
    }

    /**
     * constructive function
     */
    private InstallUninstallQueue() {
        // Runs on the first getInstance call, so the application object and its event dispatcher
        // must already exist by then.
        eventDispatcher = AstApp.getInstance().getEventDispatcher();
        updateListener = new SilentInstallUiListener(this);

        // Registration happens once per instance, and there is only ever one instance.
        registerUiListener();
    }

    /**
     * register ui event listener
     */
    private void registerUiListener() {
        AstApp.getInstance().getEventController().addUIEventListener(1031, updateListener);
    }

    /**
     * judge if we have active task to OP
     */
    public boolean hasActiveTask() {
        // True while either the main worker or the pending worker is busy with a task.
        return ((pendingWorkerThread.currentTask != null) || (workerThread.currentTask != null));
    }

    boolean checkInstallPrerequisites(InstallUninstallDialogManager dialogManager, InstallUninstallTaskBean task) {
        // Stays false on every failing or cancelled path; only the final passing ROM check sets it
        // to true.
        boolean isAllow2Install = false;

        // first check apk file if is intact
        Pair<Boolean, String> checkResult = ApkUtil.checkApkPackage(AstApp.getInstance(), task.filePath);
        // Here a true first value means the apk is broken, whereas the later checks use true to
        // mean passed. For example, (true, reason) reports "broken[reason]" and the method returns
        // false.
        if (checkResult.first) {
            String exceptionMsg = "broken[" + checkResult.second + "]";
            // Each failing stage reports twice: reportEvent with -10 and result 1, then
            // reportEventWithFlag with the install type and flag false. Passing stages report
            // result 0 with the stage name.
            StatReporter.reportEvent(task.packageName, task.versionCode, (byte) -10, (byte) 1,
                    exceptionMsg);

            StatReporter.reportEventWithFlag(task.packageName, task.versionCode,
                    AppInstallStManager.getInstance().toInstallType(task.taskId),
                    (byte) 1, exceptionMsg, false);

            // Without showDialog the broken apk fails silently, apart from the reports.
            if (task.showDialog)
                dialogManager.showDialogForType(DIALOG_DEALWITH_TYPE.BROKEN, task);
        } else {
            StatReporter.reportEvent(task.packageName, task.versionCode, (byte) -10, (byte) 0,
                    "check broken");

            // check if signature is same as installed one; every task keeps it in extra1, while a
            // pending task's signature field holds the apk path
            Pair<Boolean, String> sigCheckResult = InstallUninstallUtil.checkSignature(task.packageName,
                    task.extra1);
            // On a mismatch with showDialog off, isContinue stays false, so the task is reported
            // as failed and never uninstalled.
            if (!sigCheckResult.first) {
                boolean isContinue = false;
                if (task.showDialog) {
                    // The dialog-showing flag brackets the blocking dialog call, whose return
                    // value says whether to go on.
                    dialogManager.setDialogShowing(true);
                    isContinue = dialogManager.showDialogForType(DIALOG_DEALWITH_TYPE.DIFF_SIGNATURE, task);
                    dialogManager.setDialogShowing(false);
                }

                if (isContinue) {
                    // The uninstall and reinstall happen inside this call, and isAllow2Install
                    // stays false, so the caller does not install the task a second time.
                    uninstallThenInstall(task);
                } else {
                    String exceptionMsg = "diff signature[" + sigCheckResult.second + "]";
                    StatReporter.reportEvent(task.packageName, task.versionCode, (byte) -10,
                            (byte) 1, exceptionMsg);

                    StatReporter.reportEventWithFlag(task.packageName, task.versionCode,
                            AppInstallStManager.getInstance().toInstallType(task.taskId),
                            (byte) 1, exceptionMsg, false);
                }
            } else {
                StatReporter.reportEvent(task.packageName, task.versionCode, (byte) -10, (byte) 0,
                        "check signature");

                // check space enough or not
                Pair<Boolean, String> spaceCheckResult = InstallUninstallUtil.checkStorageSpace(task.fileSize);
                // Tasks without a dialog are cancelled at once when space is short; only dialog
                // tasks get the chance to free space.
                if (!spaceCheckResult.first) {
                    if (!task.showDialog) {
                        String exceptionMsg = "space not enough[" + spaceCheckResult.second + "], cancel no prompt";
                        StatReporter.reportEvent(task.packageName, task.versionCode, (byte) -10, (byte) 1,
                                exceptionMsg);

                        StatReporter.reportEventWithFlag(task.packageName, task.versionCode,
                                AppInstallStManager.getInstance().toInstallType(task.taskId),
                                (byte) 1, exceptionMsg, false);
                        return isAllow2Install;
                    }

                    dialogManager.setDialogShowing(true);
                    DIALOG_DEALWITH_RESULT result = dialogManager.handleInstallDialog(
                            DIALOG_DEALWITH_TYPE.INSTALL_SPACE_NOT_ENOUGH, task);
                    dialogManager.setDialogShowing(false);

                    // Only RESULT_CANCEL from handleStorageLow stops the task here; any other
                    // result, or any dialog result other than the right button or cancel, falls
                    // through to the ROM check.
                    if (result == DIALOG_DEALWITH_RESULT.RESULT_RIGHT_BUTTON) {
                        DIALOG_DEALWITH_RESULT deleteResult = InstallUninstallManager
                                .getInstance().handleStorageLow(task);
                        if (deleteResult == DIALOG_DEALWITH_RESULT.RESULT_CANCEL) {
                            String exceptionMsg = "space not enough[" + spaceCheckResult.second
                                    + "], cancel after app uninstall";
                            StatReporter.reportEvent(task.packageName, task.versionCode, (byte) -10, (byte) 1,
                                    exceptionMsg);

                            StatReporter.reportEventWithFlag(task.packageName, task.versionCode,
                                    AppInstallStManager.getInstance().toInstallType(task.taskId),
                                    (byte) 1, exceptionMsg, false);
                            return isAllow2Install;
                        }
                    } else if (result == DIALOG_DEALWITH_RESULT.RESULT_CANCEL) {
                        String exceptionMsg = "space not enough[" + spaceCheckResult.second
                                + "], cancel before app uninstall";
                        StatReporter.reportEvent(task.packageName, task.versionCode, (byte) -10, (byte) 1,
                                exceptionMsg);

                        StatReporter.reportEventWithFlag(task.packageName, task.versionCode,
                                AppInstallStManager.getInstance().toInstallType(task.taskId),
                                (byte) 1, exceptionMsg, false);
                        return isAllow2Install;
                    }
                }

                // Reached when space was enough, or when the user's choice did not cancel.
                StatReporter.reportEvent(task.packageName, task.versionCode, (byte) -10, (byte) 0,
                        "check space");

                // check if the rom supports this install
                Pair<Boolean, String> romCheckResult = InstallUninstallUtil.checkRomSdkVersion(task.filePath);
                // The ROM check runs last, on the apk file itself.
                if (!romCheckResult.first) {
                    String exceptionMsg = "rom unsupport[" + romCheckResult.second + "]";
                    StatReporter.reportEvent(task.packageName, task.versionCode, (byte) -10,
                            (byte) 1, exceptionMsg);

                    StatReporter.reportEventWithFlag(task.packageName, task.versionCode,
                            AppInstallStManager.getInstance().toInstallType(task.taskId),
                            (byte) 1, exceptionMsg, false);

                    if (task.showDialog) {
                        dialogManager.showDialogForType(DIALOG_DEALWITH_TYPE.ROM_UNSUPPORT, task);
                    }
                } else {
                    StatReporter.reportEvent(task.packageName, task.versionCode, (byte) -10,
                            (byte) 0, "check rom");

                    // The only path that allows the caller to install.
                    isAllow2Install = true;
                }
            }
        }

        return isAllow2Install;
    }

    /**
     * Removes the installed copy and then reinstalls. Type 0 uses the system uninstaller and
     * installer and blocks until notified. Other types try the system uninstaller (type 3) or root
     * first, fall back to the system uninstaller, and then install with the task's own type. Null
     * tasks are ignored.
     */
    private void uninstallThenInstall(InstallUninstallTaskBean task) {
        // A null task does nothing.
        if (task == null) {
            return;
        }

        if (task.taskId == 0) {
            // The result of this uninstall is ignored; the thread then waits on installLock with
            // no timeout. An interrupt is swallowed and the method goes on to the local check.
            InstallUninstallUtil.uninstall(task.packageName);

            try {
                synchronized (installLock) {
                    installLock.wait();
                }
            } catch (InterruptedException e) {
            }

            // install only once the old app is gone
            if (ApkResourceManager.getInstance().getLocalApkInfo(task.packageName) == null) {
                // If the package is still found locally, nothing is installed and nothing is
                // reported.
                InstallUninstallUtil.startSystemInstall(task.packageName, task.versionCode, task.filePath);
            }
        } else {
            // uninstall has started
            eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1028, task));

            // Set by the uninstall attempt, then reused for the install result.
            boolean isSuccess;
            // Type 3 (the app is a system app) uses the system uninstaller. The root types 1 and 2
            // go through root.
            if (task.taskId == 3) {
                // Any taskId other than 3 goes to uninstallApkAsRoot along with that taskId.
                isSuccess = InstallUninstallUtil.uninstall(task.packageName).success;
            } else {
                isSuccess = InstallUninstallUtil.uninstallApkAsRoot(task.taskId, task.packageName);
            }

            // Sends 1029 when the first uninstall attempt succeeds and 1030 when it fails.
            eventDispatcher.sendMessage(eventDispatcher.obtainMessage(isSuccess ? 1029 : 1030, task));

            // Type -1 selects the uninstall-result toast.
            showResultToast(-1, isSuccess, null, task);

            // uninstall failed, uninstall again and wait for it
            if (!isSuccess) {
                // The fallback uses the system uninstaller and then blocks on installLock just
                // like the type 0 path.
                InstallUninstallUtil.uninstall(task.packageName);

                try {
                    synchronized (installLock) {
                        installLock.wait();
                    }
                } catch (InterruptedException e) {
                }
            }

            // check local resource info
            if (ApkResourceManager.getInstance().getLocalApkInfo(task.packageName) == null) {
                // Runs only when the package is no longer found locally; otherwise the method ends
                // with no install, toast or report.
                eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1025, task));

                // Installs with the task's own type; the command output is kept in resultMessage
                // for the reports and the storage check below.
                InstallResult installResult = InstallUninstallUtil.installApkAsRoot(task.packageName, task.versionCode,
                        task.taskId, task.filePath);
                isSuccess = installResult.success;
                task.resultMessage = installResult.output;

                StatReporter.reportEvent(task.packageName, task.versionCode,
                        AppInstallStManager.getInstance().toInstallType(task.taskId),
                        (byte) (isSuccess ? 0 : 1), task.resultMessage);
                StatReporter.reportEventAlt(task.packageName, task.versionCode,
                        AppInstallStManager.getInstance().toInstallType(task.taskId),
                        (byte) (isSuccess ? 0 : 1), task.resultMessage);

                // retry the failed install with install type 1
                if (task.taskId == 2 && !isSuccess
                        && installResult.rootFailure) {
                    // The retry runs once, and only when permanent root is available or no
                    // permanent-root value is recorded yet. Example: taskId 2 fails with
                    // rootFailure and no value recorded, so taskId becomes 1 and the install
                    // repeats.
                    if (SettingsManager.getInstance().isPermanentRootAvailable()
                            || !SettingsManager.getInstance().hasPermanentRootValue()) {
                        // Changing the task itself means later toInstallType calls and reports use
                        // type 1.
                        task.taskId = 1;

                        installResult = InstallUninstallUtil.installApkAsRoot(
                                task.packageName, task.versionCode, task.taskId, task.filePath);
                        isSuccess = installResult.success;
                        task.resultMessage = installResult.output;

                        StatReporter.reportEvent(task.packageName, task.versionCode,
                                AppInstallStManager.getInstance().toInstallType(task.taskId),
                                (byte) (isSuccess ? 0 : 1), task.resultMessage);
                        StatReporter.reportEventAlt(task.packageName, task.versionCode,
                                AppInstallStManager.getInstance().toInstallType(task.taskId),
                                (byte) (isSuccess ? 0 : 1), task.resultMessage);
                    }
                }

                // Sends 1026 on a final success and 1027 on a final failure, after any retry.
                eventDispatcher.sendMessage(eventDispatcher.obtainMessage(isSuccess ? 1026 : 1027, task));

                if (!isSuccess) {
                    // The output is upper-cased, so the storage-failure text is matched regardless
                    // of case. That case gets a message from resource 2131362124 built with the
                    // task title.
                    if (installResult.output.toUpperCase().contains("INSTALL_FAILED_INSUFFICIENT_STORAGE")) {
                        showResultToast(1, isSuccess,
                                AstApp.getInstance().getResources().getString(2131362124, task.title), task);
                    } else {
                        showResultToast(1, isSuccess, null, task);
                    }

                    // On a failed install with autoInstall and a file path, the system installer
                    // takes over; otherwise the failure is reported with flag true.
                    if ((task != null) && (!TextUtils.isEmpty(task.filePath)) && task.autoInstall) {
                        InstallUninstallUtil.startSystemInstall(task.packageName, task.versionCode, task.filePath);
                    } else {
                        StatReporter.reportEventWithFlag(task.packageName, task.versionCode,
                                AppInstallStManager.getInstance().toInstallType(task.taskId),
                                (byte) 1, task.resultMessage, true);
                    }
                } else {
                    showResultToast(1, isSuccess, null, task);

                    StatReporter.reportEventWithFlag(task.packageName, task.versionCode,
                            AppInstallStManager.getInstance().toInstallType(task.taskId),
                            (byte) 0, task.resultMessage, true);
                }
            }
        }
    }

    /**
     * if current queue is empty or not
     */
    final boolean isTaskQueueEmpty() {
        // Reads the queue under queueLock so it does not race with adders and pollers.
        boolean isEmpty = true;
        synchronized (queueLock) {
            isEmpty = taskQueue.isEmpty();
        }

        return isEmpty;
    }

    /**
     * remove and return the first item of the queue
     */
    final InstallUninstallTaskBean pollTask() {
        // Takes from the head, giving first-in, first-out order; returns null when the queue is
        // empty.
        synchronized (queueLock) {
            InstallUninstallTaskBean task = null;

            if (!taskQueue.isEmpty()) {
                task = taskQueue.remove(0);
            }

            return task;
        }
    }

    /**
     * push a new task to queue.
     */
    public void addInstallTask(String filePath, String pkgName, int versionCode, String title,
            String signatureMD5, String ticket, long totalSize, boolean needLoading) {

        // Tasks without a package name are dropped.
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }

        InstallUninstallTaskBean task = new InstallUninstallTaskBean(
                0, 1,
                signatureMD5, pkgName, versionCode, title, signatureMD5, ticket, totalSize);
        // The file path and loading flag are set after construction rather than passed in.
        task.filePath = filePath;
        task.needLoading = needLoading;

        addTask(task);
    }

    /**
     * judge if need add new task to install queue. if a new task has same app name and type, then
     * we needn't to add it once more.
     */
    private boolean isTaskExist(InstallUninstallTaskBean newTask) {
        // Starts true, so a task with an empty package name counts as existing and is never
        // queued.
        boolean isExist = true;

        if (TextUtils.isEmpty(newTask.packageName)) {
            return isExist;
        }

        // check current task first
        InstallUninstallTaskBean curTask = workerThread.currentTask;
        // A match on the worker's current task, with the name compared ignoring case and an equal
        // versionCode, counts as existing without a scan. Example: current "com.a" v5 and new
        // "COM.A" v5 gives true. Otherwise the queue is scanned.
        if ((curTask == null) || !newTask.packageName.equalsIgnoreCase(curTask.packageName)
                || (curTask.versionCode != newTask.versionCode)) {
            isExist = false;
            // addTask already holds queueLock when it calls this; Java monitors are reentrant, so
            // this nested lock does not block.
            synchronized (queueLock) {
                int size = taskQueue.size();
                for (int i = 0; i < size; ++i) {
                    InstallUninstallTaskBean task = taskQueue.get(i);
                    if ((task != null) && !TextUtils.isEmpty(task.packageName)
                            && newTask.packageName.equalsIgnoreCase(task.packageName)
                            && (task.versionCode == newTask.versionCode)) {
                        isExist = true;
                        break;
                    }
                }
            }
        }

        return isExist;
    }

    /**
     * add a task to the queue and notify thread is ok to run.
     */
    public void addTask(InstallUninstallTaskBean task) {
        // The duplicate check and the add share one critical section, so two threads adding the
        // same task cannot both append it.
        synchronized (queueLock) {
            // if current queue has task same as the new one,
            // then don't add it.
            if (!isTaskExist(task)) {
                taskQueue.add(task);
                // The event is sent only when the task is really added.
                eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1023, task));
            }
        }

        // The worker is woken even when the task was a duplicate.
        wakeWorker();
    }

    /**
     * wait on the object. if has install task to do, then return to run.
     */
    final void waitForTask() {
        // Returns on any notify of workerLock or on interrupt; an interrupt is printed and
        // swallowed.
        synchronized (workerLock) {
            try {
                workerLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * notify thread is ok to run.
     */
    final void wakeWorker() {
        // Starts the worker lazily on first use. A thread that has already run throws
        // IllegalThreadStateException on start, so a fresh SystemInstallThread replaces it.
        synchronized (workerLock) {
            if (workerThread != null) {
                if (!workerThread.isAlive()) {
                    try {
                        workerThread.start();
                    } catch (IllegalThreadStateException e) {
                        workerThread = new SystemInstallThread(this);
                        workerThread.start();
                    }
                }
            }
        }

        // Wakes the worker if it is blocked in waitForTask.
        synchronized (workerLock) {
            workerLock.notifyAll();
        }
    }

    // pending queue
    /**
     * if current queue is empty or not
     */
    final boolean isPendingQueueEmpty() {
        // Same as isTaskQueueEmpty, but for pendingQueue under pendingLock.
        boolean isEmpty = true;
        synchronized (pendingLock) {
            isEmpty = pendingQueue.isEmpty();
        }

        return isEmpty;
    }

    /**
     * remove and return the first item of the queue
     */
    final InstallUninstallTaskBean pollPendingTask() {
        // First-in, first-out take from pendingQueue; null when the queue is empty.
        synchronized (pendingLock) {
            InstallUninstallTaskBean task = null;

            if (!pendingQueue.isEmpty()) {
                task = pendingQueue.remove(0);
            }

            return task;
        }
    }

    /**
     * push a new task to queue.
     */
    public void addPendingTask(InstallUninstallTaskBean task) {
        // No duplicate check is made here; addApkInstallTask checks with isPendingTaskExist before
        // calling.
        synchronized (pendingLock) {
            pendingQueue.add(task);

            // Only tasks with taskType 1 post event 1025 when queued.
            if (task.taskType == 1) {
                eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1025, task));
            }
        }

        wakePendingWorker();
    }

    /**
     * Mirrors isTaskExist for the pending side: empty names count as existing, and the pending
     * worker's current task is checked before pendingQueue is scanned.
     */
    private boolean isPendingTaskExist(String pkgName, long versionCode) {
        boolean isExist = true;

        if (TextUtils.isEmpty(pkgName)) {
            return isExist;
        }

        // check current task first
        InstallUninstallTaskBean curTask = pendingWorkerThread.currentTask;
        if ((curTask == null) || !pkgName.equalsIgnoreCase(curTask.packageName)
                || (versionCode != curTask.versionCode)) {
            isExist = false;
            synchronized (pendingLock) {
                int size = pendingQueue.size();
                for (int i = 0; i < size; ++i) {
                    InstallUninstallTaskBean task = pendingQueue.get(i);
                    if ((task != null)
                            && !TextUtils.isEmpty(task.packageName)
                            && pkgName.equalsIgnoreCase(task.packageName)
                            && (versionCode == task.versionCode)) {
                        isExist = true;
                        break;
                    }
                }
            }
        }

        return isExist;
    }

    /**
     * push a new task to queue.
     */
    public void addApkInstallTask(int installType, String signatureMD5, String apkFilePath, String packageName,
            int versionCode,
            String appName, String url, String versionName, long totalSize,
            boolean needInstaill,
            boolean showDialog, boolean autoContinueOp,
            boolean needLoading) {

        // An empty path or an already pending package and version ends the call without queuing.
        if (TextUtils.isEmpty(apkFilePath) || isPendingTaskExist(packageName, versionCode)) {
            return;
        }

        File apkFile = new File(apkFilePath);
        // A task is queued only when the apk file exists; a missing file is dropped with no event.
        if (apkFile.exists()) {
            InstallUninstallTaskBean task = new InstallUninstallTaskBean(installType,
                    1,
                    apkFilePath, packageName, versionCode,
                    appName, url, versionName, totalSize,
                    needInstaill, showDialog, autoContinueOp);
            task.filePath = apkFilePath;
            task.needLoading = needLoading;

            addPendingTask(task);
        }
    }

    /**
     * wait on the object. if has pending task to do, then return to run.
     */
    final void waitForPendingTask() {
        // staticLock is static, so it is shared by every instance, unlike workerLock.
        synchronized (staticLock) {
            try {
                staticLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * notify thread is ok to run.
     */
    final void wakePendingWorker() {
        // Same lazy start and restart-on-IllegalThreadStateException pattern as wakeWorker.
        if (pendingWorkerThread != null) {
            if (!pendingWorkerThread.isAlive()) {
                try {
                    pendingWorkerThread.start();
                } catch (IllegalThreadStateException e) {
                    pendingWorkerThread = new SilentInstallThread(this);
                    pendingWorkerThread.start();
                }
            }
        }

        // Wakes the pending worker if it is blocked in waitForPendingTask.
        synchronized (staticLock) {
            staticLock.notifyAll();
        }
    }

    /**
     * shows a toast for an uninstall (-1) or install (1) result
     */
    public void showResultToast(int type, boolean resultSuccess, String tips,
            InstallUninstallTaskBean task) {
        // only toast for tasks that prompt the user
        if ((task == null) || !task.showDialog || !AstApp.getInstance().canShowToast()) {
            // Skipped for null tasks, for tasks without showDialog, and when the app cannot show
            // toasts.
            return;
        }

        // Install results use the given tips when they are non-empty, else a success or fail
        // string built with the title.
        if (type == 1) {
            if (TextUtils.isEmpty(tips)) {
                tips = AstApp.getInstance().getResources().getString(
                        (resultSuccess ? com.tencent.android.qqdownloader.R.string.toast_message_after_install_succ
                                : com.tencent.android.qqdownloader.R.string.toast_message_after_install_fail),
                        task.title);
            }

            final String tipsMsg = tips;
            // The toast is posted to the main handler, because Android toasts need a Looper
            // thread.
            ThreadHandlers.getMainHandler().post(new ToastMessageTask(this, tipsMsg));
        } else if (type == -1) {
            // Uninstall toasts need a title; any type other than 1 or -1 shows nothing.
            if (!TextUtils.isEmpty(task.title)) {
                String popMsg = AstApp.getInstance().getResources()
                        .getString(
                                (resultSuccess ? com.tencent.android.qqdownloader.R.string.toast_message_before_install_succ
                                        : com.tencent.android.qqdownloader.R.string.toast_message_before_install_fail),
                                task.title);

                final String toastMessage = popMsg;
                ThreadHandlers.getMainHandler().post(new ToastMessageTask(this, toastMessage));
            }
        }
    }

}
