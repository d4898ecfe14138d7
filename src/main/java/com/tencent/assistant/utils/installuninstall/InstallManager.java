/*
 * Decides how to install downloaded APKs and how to remove installed packages, from whether this
 * app is a system app, the root status and stored settings. chooseInstallStyle returns a style
 * code: 3 for a system app, 2 when RootManager reports root, 1 when permanent root is usable, -2
 * when a root prompt is due without RootManager root, and 0 otherwise. handleInstallRequest and
 * startInstallFromContext use that code to choose a path: InstallUninstallQueue tasks, a
 * root-permission dialog through the main-looper InstallUninstallHandler, or the system uninstall
 * screen. Removals run on temporary threads through RetryInstallRunnable and runInstallTask.
 * runInstallTask marks the package in pendingInstalls so that repeats are refused, and progress
 * goes out through the app's EventDispatcher.
 */
package com.tencent.assistant.utils.installuninstall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.AppConst.ROOT_STATUS;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.SelfUpdateActivity;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.manager.RootManager;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.FileCheckUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 安装流程管理类
 *
 */
public class InstallManager {
    /**
     * Lazily created singleton. getInstance is synchronized, so only one instance is built.
     */
    private static InstallManager sInstance;
    EventDispatcher eventDispatcher;
    /**
     * Keys are hash codes of package names whose removal is running in runInstallTask. The value
     * is only a marker; isPendingInstall checks whether the key is present.
     */
    private SparseIntArray pendingInstalls;
    /**
     * Bound to the main looper when the class loads, so the root dialog in its handleMessage runs
     * on the UI thread. sendInstallMessage is the only sender here.
     */
    private static Handler sMainHandler = new InstallUninstallHandler(
            AstApp.getInstance().getMainLooper());
    /**
     * Created on the first getUiHandler call.
     */
    private static Handler sUiHandler;

    private InstallManager() {
        eventDispatcher = AstApp.getInstance().getEventDispatcher();
        pendingInstalls = new SparseIntArray();
    }

    public synchronized static InstallManager getInstance() {
        if (sInstance == null) {
            sInstance = new InstallManager();
        }
        return sInstance;
    }

    /** 处理安装流程，根据DownloadInfo的信息，创建安装任务，放到安装流程里去 */
    public synchronized void startInstall(final DownloadInfo info, final boolean autoInstall) {
        // The synchronized keyword covers only the hand-off of the runnable; the request itself
        // runs later on the temporary thread.
        TemporaryThreadManager.get().start(new DownloadInstallRunnable(this, info, autoInstall));
    }

    /** 处理安装流程，根据DownloadInfo的信息，批量创建安装任务，放到安装流程里去 */
    public void startInstallTasks(final ArrayList<DownloadInfo> infos, final boolean autoInstall) {
        TemporaryThreadManager.get().start(new BatchInstallRunnable(this, infos, autoInstall));
    }

    /** 处理最终安装请求 */
    public void handleInstallRequest(String downloadUrl, String packageName, String title, String filePath, int versionCode, String signature, String downloadTicket, long occupySize, boolean showDialog, DownloadInfo info) {
        // Without a file path there is nothing to install, so the request ends before any event or
        // statistic is sent.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        DownloadInfo downloadInfo = null;
        boolean isWifiAutoInstall = false;
        // When showDialog is false, both gates below are skipped and the request goes straight to
        // style selection.
        if (showDialog) {
            // For the QLauncher package while a check is running, the check flag is cleared and
            // the auto-install setting gate is bypassed.
            if (QubeManager.getInstance().isQLauncherPackage(packageName)
                    && QubeManager.isChecking()) {
                QubeManager.getInstance().setChecking(false);
            } else {
                // The lookup is by URL, so an unknown URL leaves downloadInfo null and
                // isWifiAutoInstall false.
                downloadInfo = DownloadProxy.getInstance().getDownloadInfo(downloadUrl);
                if (downloadInfo != null && downloadInfo.isWiseAppUpdate()) { // wifi自动下载并且安装
                    isWifiAutoInstall = true;
                }

                // Example: the auto-install setting is off and the download is not a wise update,
                // so the method returns with nothing queued or reported.
                if (!SettingsManager.getInstance().isRequestAutoInstall() && !isWifiAutoInstall) {
                    return;
                }
            }
        }

        if (isWifiAutoInstall) {
            boolean isScreenOn = DeviceInfo.isScreenOn();
            // The task limit is only written to a dev log here; it does not restrict anything in
            // this method.
            int maxTaskNum = isScreenOn ? SettingsManager.getInstance()
                    .getWifiAutoDownloadInstallTaskScreenOn() : SettingsManager
                    .getInstance().getWifiAutoDownloadInstallTaskScreenOff();
            if (Global.isDev())
            {
                String log = "install : " + packageName + ", isScreenon : " + isScreenOn
                        + ", maxTask : " + maxTaskNum;
                XLog.appendToFile(log, "WiFiAutoDownloadInstall.txt", false);
            }
        }

        // 安装类型
        int style = chooseInstallStyle(1);
        // style comes from chooseInstallStyle(1). Wi-Fi auto-installs continue only when
        // canInstallNow, which recomputes the style and needs 1, 2 or 3. With 0 or -2 such a
        // download gets no install event and no task. Other requests continue with any style.
        if (!isWifiAutoInstall || canInstallNow()) {
            StatReporter.reportDownloadState(info, (byte) style,
                    showDialog);

            InstallUninstallTaskBean taskBean = new InstallUninstallTaskBean(
                    style, 1, packageName, title);
            taskBean.needConfirm = showDialog;
            // Event 1126 carries a bean with the style and the confirmation flag, and is sent
            // before the task is queued.
            Message installEndMessage = eventDispatcher
                    .obtainMessage(1126);
            installEndMessage.obj = taskBean;
            eventDispatcher.sendMessage(installEndMessage);

            if (Global.isDev()) {
                XLog.d("InstallUninstallHelper",
                        "isWiseAppUpdateAutoInstall:" + isWifiAutoInstall + ","
                                + "packagename:" + (null != downloadInfo ? downloadInfo.packageName : "")
                                + ",style:" + style);
            }

            boolean isImportant = false;
            // The important-version flag is read only for Wi-Fi auto-installs. downloadInfo is
            // non-null here, because isWifiAutoInstall is set only after a non-null lookup.
            if (isWifiAutoInstall) {
                AppUpdateInfo appupdateInfo = AppUpdateInfoEngine.getInstance().getUpdateInfo(downloadInfo.packageName);
                if (null != appupdateInfo) {
                    isImportant = FileCheckUtils.isImportantVersion(appupdateInfo.flag);
                    if (Global.isDev()) {
                        XLog.d("InstallUninstallHelper",
                                "isWiseAppUpdateAutoInstall,isImportant version:" + isImportant + "," +
                                        "appupdateInfo:" + appupdateInfo + "," +
                                        "packagename" + (null != downloadInfo ? downloadInfo.packageName : ""));
                    }
                }
            }

            // Dispatch by style. 0 goes to addInstallTask. 1, 2 and 3 go to addApkInstallTask,
            // whose two middle flags are both !isWifiAutoInstall and so are false for Wi-Fi
            // auto-installs. -2 shows the root dialog in the foreground and otherwise falls back
            // to addInstallTask.
            if (style == 0) {
                // 自安装风格，找到downloadInfo对应的文件名进行安装
                InstallUninstallQueue.getInstance().addInstallTask(filePath, packageName, versionCode, title, signature, downloadTicket, occupySize, showDialog);
            } else if (isAutoInstallStyle(style)) {
                // 自动安装风格，找到downloadInfo对应的文件名进行安装
                InstallUninstallQueue.getInstance().addApkInstallTask(
                        style,
                        downloadUrl,
                        filePath,
                        packageName,
                        versionCode,
                        title,
                        signature,
                        downloadTicket,
                        occupySize,
                        !isWifiAutoInstall,
                        !isWifiAutoInstall,
                        isImportant, showDialog);
            } else if (style == -2) {
                // In the foreground the bean goes through sendInstallMessage, so
                // InstallUninstallHandler shows the root dialog. In the background the same
                // addInstallTask call as style 0 is made.
                if (AstApp.getInstance().isAppForeground()) {
                    // The bean is typed as an install (taskType 1), so the dialog's left button
                    // and cancel re-queue it through addTask.
                    InstallUninstallTaskBean newTaskBean = new InstallUninstallTaskBean(0, 1, filePath,
                            packageName, versionCode, title, signature, downloadTicket, occupySize);
                    newTaskBean.filePath = filePath;
                    newTaskBean.needConfirm = showDialog;
                    sendInstallMessage(newTaskBean);
                } else {
                    InstallUninstallQueue.getInstance().addInstallTask(filePath,
                            packageName, versionCode, title, signature, downloadTicket, occupySize, showDialog);
                }

            }
        }
    }

    /**
     * 判断是否可直接安装
     */
    public boolean canInstallNow() {
        // Recomputes the style each call, so chooseInstallStyle's side effects (request flag,
        // dialog counter, toast) can happen again.
        return isAutoInstallStyle(chooseInstallStyle(1));
    }

    private boolean isAutoInstallStyle(int style) {
        // These styles need no user prompt; 0 and -2 do.
        return style == 2
                || style == 1
                || style == 3;
    }

    /**
     * 安装风格(静默安装，安装界面，apk安装)
     *
     * @param installOrUninstall 1为安装，-1为卸载
     */
    public int chooseInstallStyle(int installOrUninstall) {
        // Stays 0 when no root branch applies, for example when the device is not rooted,
        // RootManager has no root and root was never requested.
        int installStyle = 0;
        if (isSystemApp()) {
            installStyle = 3;
        } else {
            boolean result = SettingsManager.getInstance()
                    .isRequestRootPermission();
            boolean isTempRoot = RootManager.getInstance().hasRoot();
            // The root path is taken when the stored status is ROOTED, RootManager reports root,
            // or the root request flag is set.
            if (SettingsManager.getInstance().getRootStatus() == ROOT_STATUS.ROOTED
                    || isTempRoot || result) {
                // Reached when root exists but the request flag is off; without a due re-prompt
                // the style stays 0.
                if (!result) { // 如果拒绝过root，再次安装询问
                    boolean isRootAlertNeeded = false;
					/*
                     * 如果用户累计拒绝次数小于5次，并超过一周的时间，则在安装时再次弹出授权对话框
					 */
                    if (SettingsManager.getInstance().getRootDialogTimes() < 5) {
                        long lastTime = SettingsManager.getInstance()
                                .getRootDialogLastTime();
                        if (System.currentTimeMillis() - lastTime > 604800000) {
                            isRootAlertNeeded = true;
                        }
                    }
                    if (isRootAlertNeeded) {
                        // With RootManager root, the request flag is set and the counter is raised
                        // without any dialog, giving style 2. Example: 2 prior prompts, the last 8
                        // days ago, root present, so the count becomes 3 and the style is 2.
                        // Without RootManager root the style is -2, so the caller shows the
                        // dialog.
                        if (isTempRoot) {
                            SettingsManager.getInstance()
                                    .setRequestRootPermission(true);
                            SettingsManager
                                    .getInstance()
                                    .recordRootDialogShown(
                                            SettingsManager.getInstance()
                                                    .getRootDialogTimes() + 1);// 当前拒绝次数+1
                            if (AstApp.getInstance().isAppForeground()) {
                                // Installs and removals use different toast strings; any
                                // installOrUninstall other than 1 picks the removal string.
                                int taskType = installOrUninstall == 1 ? 2131362112
                                        : 2131362113;
                                String response = AstApp.getInstance().getResources()
                                        .getString(taskType);
                                // Posted to the main handler because Toast needs a looper thread
                                // and this method can run on a background thread.
                                ThreadHandlers.getMainHandler()
                                        .post(new ToastRunnable(this, response));
                            }
                            // Only logs a permanent-root check; the style is not affected.
                            if (SettingsManager.getInstance().getRootStatus() == ROOT_STATUS.ROOTED) {
                                {
                                    boolean res = InstallUninstallUtil
                                            .isDeviceRooted();
                                    XLog.d("InstallUninstallHelper",
                                            "handle root switch, permRootReqResult="
                                                    + res);
                                }
                            }
                            installStyle = 2;
                        } else {
                            installStyle = -2;
                        }
                    }
                } else {
                    // With the request flag on, RootManager root gives 2. Otherwise the style is 1
                    // if permanent root works or was never tested. If it was tested and found
                    // unavailable, the style stays 0.
                    if (isTempRoot) {
                        installStyle = 2;
                    } else {
                        if (SettingsManager.getInstance()
                                .isPermanentRootAvailable()
                                || !SettingsManager.getInstance()
                                .hasPermanentRootValue()) {
                            // 当系统没有测试过永久ROOT的可用性或者测试永久ROOT可用时，安装方式为永久安装
                            installStyle = 1;
                        }
                    }
                }
            }
        }

        return installStyle;
    }

    private boolean isSystemApp() {
        PackageManager pm = AstApp.getInstance().getPackageManager();
        String self = AstApp.getInstance().getPackageName();
        try {
            PackageInfo pi = pm.getPackageInfo(self,
                    PackageManager.GET_META_DATA);
            // Updated system apps also count, giving style 3.
            if (((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    || (pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package cannot be found, it is treated as non-system.
            return false;

        }

    }

    private void sendInstallMessage(InstallUninstallTaskBean bean) {
        Message msg = new Message();
        msg.obj = bean;
        // The message has no what code, because the handler checks only obj. It is delayed 200 ms
        // while SelfUpdateActivity is the current activity, and sent at once otherwise.
        if (AstApp.getCurrentActivity() instanceof SelfUpdateActivity) {
            sMainHandler.sendMessageDelayed(msg, 200);
        } else {
            sMainHandler.sendMessage(msg);
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls build only one handler.
     */
    static synchronized Handler getUiHandler() {
        if (sUiHandler == null) {
            sUiHandler = ThreadHandlers.createDefaultHandler();
        }
        return sUiHandler;
    }

    /**
     * Title and text differ for installs (taskType 1) and for everything else. blockCaller is set,
     * and the returned RootPermissionDialogInfo keeps the bean for its button callbacks.
     */
    AppConst.TwoBtnDialogInfo buildRootDialog(InstallUninstallTaskBean bean) {
        AppConst.TwoBtnDialogInfo dialogInfo = new RootPermissionDialogInfo(this, bean);
        Context context = AstApp.getInstance().getBaseContext();
        dialogInfo.titleRes = context.getString(bean.taskType == 1 ? 2131362114
                : 2131362115);
        dialogInfo.contentRes = context.getString(bean.taskType == 1 ? 2131362116
                : 2131362117);
        dialogInfo.lBtnTxtRes = context.getString(2131362118);
        dialogInfo.rBtnTxtRes = context.getString(2131362119);
        dialogInfo.blockCaller = true;
        return dialogInfo;
    }

    /**
     * Callers pass lastUse 0 when the dialog is shown, 1 for the left button or cancel, and 2 for
     * the right button. opType is 0 for installs and 1 otherwise.
     */
    static void reportTempRootPopup(int lastUse, int opType) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("B1", Global.getPhoneGuid());
        map.put("B2", String.valueOf(lastUse));
        map.put("B3", String.valueOf(opType));
        com.tencent.beacon.event.UserAction.onUserAction("tempRootPopWin ", true, 0, 0, map, true);
    }

    public boolean hasPendingInstall() {
        return InstallUninstallQueue.getInstance().hasActiveTask();
    }

    public void startInstallFromContext(final Context context,
                                        final String className, final String packageName,
                                        final long taskType, final String title,
                                        final String signature, boolean retryInstall,
                                        boolean showToast) {
        // An empty name, or a removal already running for it, is ignored before any event is sent.
        if (TextUtils.isEmpty(packageName) || isPendingInstall(packageName)) {
            return;
        }
        // Event 1127 goes out before the style checks, even when no branch below acts.
        Message msg = eventDispatcher
                .obtainMessage(1127);
        eventDispatcher.sendMessage(msg);
        final boolean isRetry = retryInstall;
        final boolean toast = showToast;
        // Without retry, only a stored ROOTED status (1) or RootManager root (2) counts; otherwise
        // the style is -2. With retry the full chooseInstallStyle(-1) runs, which can also return
        // 0 or 3 and has its side effects.
        int style = -2;
        if (!isRetry) {
            if (SettingsManager.getInstance().getRootStatus() == ROOT_STATUS.ROOTED) {
                style = 1;
            } else if (RootManager.getInstance().hasRoot()) {
                style = 2;
            }
        } else {
            // 安装风格(静默安装，安装界面，apk安装)
            style = chooseInstallStyle(-1);
        }
        // Style 0 opens the system uninstall screen only when toast is set; without toast nothing
        // happens.
        if (style == 0 && toast) {
            Message unistallMsg = eventDispatcher
                    .obtainMessage(1024);
            unistallMsg.obj = packageName;
            eventDispatcher.sendMessage(unistallMsg);
            InstallUninstallUtil.startUninstallActivity(packageName);
        } else if (isAutoInstallStyle(style)) {
            // Root-capable styles remove the package on a temporary thread through
            // RetryInstallRunnable and runInstallTask.
            TemporaryThreadManager.get().start(
                    new RetryInstallRunnable(this, style, packageName, title, toast,
                            signature));
        } else if (style == -2 && AstApp.getInstance().isAppForeground()) {
            InstallUninstallTaskBean uninstallBean = new InstallUninstallTaskBean(
                    0,
                    -1, packageName, title);
            if (!toast) {
                uninstallBean.autoInstall = false;
                uninstallBean.silent = true;
                uninstallBean.signature = signature;
            }
            sendInstallMessage(uninstallBean);
        } else if (style == -2 && toast) {
            Message unistallMsg = eventDispatcher
                    .obtainMessage(1024);
            unistallMsg.obj = packageName;
            eventDispatcher.sendMessage(unistallMsg);
            InstallUninstallUtil.startUninstallActivity(packageName);
        }
    }

    /**
     * 先发送开始消息,然后执行任务，最后发送结果
     *
     * @param task
     */
    final void runInstallTask(InstallUninstallTaskBean task) {
        // The package is marked before the removal, so startInstallFromContext refuses a second
        // request meanwhile. The mark is deleted once the result is known.
        pendingInstalls.put(task.packageName.hashCode(), Integer.MIN_VALUE);
        eventDispatcher.sendMessage(eventDispatcher.obtainMessage(
                1028, task));
        boolean result;
        // Silent beans are removed with their signature. Others are removed as root with taskId,
        // which is the style code 1 or 2 set by the caller.
        if (task.silent) {
            result = InstallUninstallUtil.uninstallSilently(task.packageName,
                    task.signature);
        } else {
            result = InstallUninstallUtil.uninstallApkAsRoot(task.taskId,
                    task.packageName);
        }

        pendingInstalls.delete(task.packageName.hashCode());
        eventDispatcher
                .sendMessage(eventDispatcher.obtainMessage(
                        result ? 1029
                                : 1030, task));
        // A toast is shown on success and on any non-silent failure; a silent failure shows none.
        if (result || !task.silent) {
            InstallUninstallQueue.getInstance().showResultToast(-1, result,
                    null, task);
        }
        // On failure with autoInstall set, event 1024 is sent and the system uninstall screen
        // opens as a fallback.
        if (!result && task.autoInstall) {
            eventDispatcher.sendMessage(eventDispatcher.obtainMessage(
                    1024, task.packageName));
            InstallUninstallUtil.startUninstallActivity(task.packageName);
        }
    }

    /**
     * Passes every argument unchanged to handleInstallRequest.
     */
    public void installApk(String downloadUrl, String packageName, String title, String filePath, int versionCode, String signature, String downloadTicket, long occupySize, boolean showDialog, DownloadInfo info) {
        handleInstallRequest(downloadUrl, packageName, title, filePath, versionCode, signature, downloadTicket, occupySize, showDialog, info);
    }

    /** Removes an installed app; see startInstallFromContext. */
    public void uninstallApp(Context context, String className, String packageName, int taskType, String title, String signature, boolean retryInstall, boolean showToast) {
        startInstallFromContext(context, className, packageName, taskType, title, signature, retryInstall, showToast);
    }

    /**
     * Same check as isPendingInstall.
     */
    public boolean isUninstalling(String packageName) {
        return isPendingInstall(packageName);
    }

    public boolean isPendingInstall(String packageName) {
        // True only between runInstallTask's put and delete for a name with this hash code.
        return !TextUtils.isEmpty(packageName)
                && pendingInstalls != null
                && pendingInstalls
                .indexOfKey(packageName.hashCode()) >= 0;
    }
}
