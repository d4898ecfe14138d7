package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadProgressInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.installuninstall.InstallUninstallDialogManager;
import com.tencent.download.table.DownloadTaskTable;
import com.tencent.downloadsdk.DownloadManager;
import com.tencent.downloadsdk.DownloadTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The app's download queue: keeps every DownloadInfo by ticket, stores it in the download
 * database, hands queued tasks to the download SDK and announces state changes as UI events.
 */
public class DownloadProxy implements NetworkMonitor.ConnectivityChangeListener {

    /** Lets whoever saves a task know that the engine changed it. */
    interface TaskUpdateListener {
        void onTaskUpdated(DownloadInfo info);
    }

    private static DownloadProxy instance;

    private final Map<String, DownloadInfo> tasks = new LinkedHashMap<String, DownloadInfo>();
    private final DownloadTaskTable table = new DownloadTaskTable();
    private volatile boolean loaded;
    private final DownloadTaskListener taskListener = new DownloadTaskListener(this);
    /** Held here: the installed-app list keeps its callbacks only weakly. */
    private final InstalledApkCallback installedApkCallback = new InstalledApkCallback(this);

    final LinkedBlockingQueue<DownloadInfo> downloadQueue = new LinkedBlockingQueue<DownloadInfo>();
    volatile DownloadTaskQueue downloadTaskQueue;
    volatile InstallUninstallDialogManager installUninstallDialogManager;
    volatile APN currentApn = APN.UNKNOWN;
    AppConst.TwoBtnDialogInfo dialogInfo;
    final EventDispatcher uiHandler = AstApp.self().getEventDispatcher();
    final TaskUpdateListener listener = new TaskUpdateListener() {
        @Override
        public void onTaskUpdated(DownloadInfo info) {
            updateDownloadInfo(info);
        }
    };

    /**
     * Takes queued tasks one at a time and starts them in the download SDK.
     */
    static class DownloadTaskQueue implements Runnable {
        final DownloadProxy proxy;

        DownloadTaskQueue(DownloadProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    proxy.startTask(proxy.downloadQueue.take());
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Builds the proxy over the download database; the queue thread starts in the background. */
    DownloadProxy() {
        ConnectionManager.getInstance().addConnectivityListener(this);
        ApkResourceManager.getInstance().registerApkResCallback(installedApkCallback, false);
        TemporaryThreadManager.get().start(new DownloadProxyInitTask(this));
    }

    public static synchronized DownloadProxy getInstance() {
        if (instance == null) {
            instance = new DownloadProxy();
        }
        return instance;
    }

    /** Reads the stored tasks once; later calls do nothing. */
    void loadDownloadTasks() {
        synchronized (tasks) {
            if (loaded) {
                return;
            }
            for (DownloadInfo info : table.queryAll()) {
                // a task that was running when the process ended continues as paused
                if (info.downloadState == DownloadState.DOWNLOADING || info.downloadState == DownloadState.QUEUING) {
                    info.downloadState = DownloadState.PAUSED;
                }
                tasks.put(info.ticket, info);
            }
            loaded = true;
        }
    }

    private ArrayList<DownloadInfo> snapshot() {
        loadDownloadTasks();
        synchronized (tasks) {
            return new ArrayList<DownloadInfo>(tasks.values());
        }
    }

    public boolean isReady() {
        return loaded;
    }

    public boolean isInitialized() {
        return downloadTaskQueue != null;
    }

    // ---- lookups ----

    public DownloadInfo getDownloadInfo(String ticket) {
        if (TextUtils.isEmpty(ticket)) {
            return null;
        }
        loadDownloadTasks();
        synchronized (tasks) {
            return tasks.get(ticket);
        }
    }

    DownloadInfo getTask(String ticket) {
        return getDownloadInfo(ticket);
    }

    public DownloadInfo queryDownloadInfo(String ticket) {
        return getDownloadInfo(ticket);
    }

    public DownloadInfo getDownloadInfoByTicket(String ticket) {
        return getDownloadInfo(ticket);
    }

    /** The task for the model's ticket, or else for its package and versions. */
    public DownloadInfo getDownloadInfo(SimpleAppModel model) {
        if (model == null) {
            return null;
        }
        DownloadInfo info = getDownloadInfo(model.getTicket());
        return info != null ? info : findDownloadInfo(model.packageName, model.versionCode, model.grayVersionCode);
    }

    public DownloadInfo getAppDownloadInfo(SimpleAppModel model) {
        return getDownloadInfo(model);
    }

    public DownloadInfo getAppDownloadInfo(String ticket) {
        return getDownloadInfo(ticket);
    }

    public DownloadInfo getDownloadInfo(String packageName, int versionCode, int grayVersionCode) {
        return findDownloadInfo(packageName, versionCode, grayVersionCode);
    }

    public DownloadInfo getDownloadInfoByModel(SimpleAppModel model) {
        return getDownloadInfo(model);
    }

    public DownloadInfo findDownloadInfo(String packageName, int versionCode, int grayVersionCode) {
        for (DownloadInfo info : snapshot()) {
            if (TextUtils.equals(info.packageName, packageName) && info.versionCode == versionCode && info.grayVersionCode == grayVersionCode) {
                return info;
            }
        }
        return null;
    }

    public DownloadInfo getDownloadInfoByVersion(String packageName, int versionCode, int grayVersionCode) {
        return findDownloadInfo(packageName, versionCode, grayVersionCode);
    }

    /** The newest task for a package. */
    public DownloadInfo getDownloadInfoByPackage(String packageName) {
        List<DownloadInfo> list = getDownloadInfoListByPackage(packageName);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public DownloadInfo getDownloadInfoByKey(String packageName) {
        return getDownloadInfoByPackage(packageName);
    }

    public ArrayList<DownloadInfo> getDownloadInfoListByPackage(String packageName) {
        ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
        for (DownloadInfo info : snapshot()) {
            if (!TextUtils.isEmpty(packageName) && packageName.equals(info.packageName)) {
                list.add(info);
            }
        }
        return list;
    }

    public ArrayList<DownloadInfo> getDownloadInfoList(String packageName) {
        return getDownloadInfoListByPackage(packageName);
    }

    public ArrayList<DownloadInfo> getDownloadInfosByPackage(String packageName) {
        return getDownloadInfoListByPackage(packageName);
    }

    public ArrayList<DownloadInfo> getDownloadInfoList() {
        return snapshot();
    }

    public ArrayList<DownloadInfo> getAllDownloadInfos() {
        return getDownloadInfoList();
    }

    /** Tasks of one type; without includeHidden, wise (background) downloads are left out. */
    public ArrayList<DownloadInfo> getDownloadInfoList(DownloadType type, boolean includeHidden) {
        ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
        for (DownloadInfo info : snapshot()) {
            if (info.downloadType == type && (includeHidden || !info.isWiseUpdate())) {
                list.add(info);
            }
        }
        return list;
    }

    public ArrayList<DownloadInfo> getDownloadInfoList(DownloadType type) {
        return getDownloadInfoList(type, false);
    }

    public ArrayList<DownloadInfo> getTasksByType(DownloadType type) {
        return getDownloadInfoList(type, true);
    }

    private ArrayList<DownloadInfo> inStates(DownloadState... states) {
        ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
        for (DownloadInfo info : snapshot()) {
            for (DownloadState state : states) {
                if (info.downloadState == state) {
                    list.add(info);
                    break;
                }
            }
        }
        return list;
    }

    public ArrayList<DownloadInfo> getRunningDownloads() {
        return inStates(DownloadState.DOWNLOADING);
    }

    public ArrayList<DownloadInfo> getDownloadingInfos(boolean includeQueued) {
        return includeQueued ? inStates(DownloadState.DOWNLOADING, DownloadState.QUEUING) : inStates(DownloadState.DOWNLOADING);
    }

    public ArrayList<DownloadInfo> getActiveDownloads() {
        return inStates(DownloadState.DOWNLOADING, DownloadState.QUEUING, DownloadState.PAUSED, DownloadState.FAIL);
    }

    public int getDownloadingCount() {
        return getRunningDownloads().size();
    }

    public int getWaitingCount() {
        return inStates(DownloadState.QUEUING).size();
    }

    private boolean anyAbove(int priority, DownloadState state) {
        for (DownloadInfo info : inStates(state)) {
            if (info.priority > priority) {
                return true;
            }
        }
        return false;
    }

    /** Whether a task of higher priority is downloading. */
    public boolean isPriorityBusy(int priority) {
        return anyAbove(priority, DownloadState.DOWNLOADING);
    }

    public boolean isPriorityQueued(int priority) {
        return anyAbove(priority, DownloadState.QUEUING);
    }

    public boolean isPriorityPaused(int priority) {
        return anyAbove(priority, DownloadState.PAUSED);
    }

    // ---- changes ----

    /** Stores the task under its ticket, in memory and in the database. */
    public void saveDownloadInfo(DownloadInfo info) {
        if (info == null || TextUtils.isEmpty(info.ticket)) {
            return;
        }
        loadDownloadTasks();
        synchronized (tasks) {
            tasks.put(info.ticket, info);
        }
        table.save(info);
    }

    public void updateDownloadInfo(DownloadInfo info) {
        saveDownloadInfo(info);
    }

    public void updateDownloadInfo(String ticket) {
        saveDownloadInfo(getDownloadInfo(ticket));
    }

    public void addDownloadInfo(DownloadInfo info) {
        saveDownloadInfo(info);
    }

    /** Queues the task; the queue thread hands it to the download SDK. */
    public void addDownload(DownloadInfo info) {
        if (info == null || TextUtils.isEmpty(info.ticket)) {
            return;
        }
        info.downloadState = DownloadState.QUEUING;
        info.errorCode = 0;
        saveDownloadInfo(info);
        notifyDownloadStateChanged(info, DownloadState.QUEUING);
        TemporaryThreadManager.get().start(new DownloadEnqueueTask(this, info));
    }

    public void startDownload(DownloadInfo info) {
        addDownload(info);
    }

    /** Starts a queued task in the download SDK, unless it was paused or removed meanwhile. */
    void startTask(DownloadInfo info) {
        if (getDownloadInfo(info.ticket) != info || info.downloadState != DownloadState.QUEUING) {
            return;
        }
        info.prepareTask();
        List<String> urls = new ArrayList<String>();
        if (info.isSllUpdate() && info.sllApkUrlList != null) {
            urls.addAll(info.sllApkUrlList);
        } else if (info.extraUrls != null) {
            // info.url is the icon; the APK's own addresses are the extra urls
            urls.addAll(info.extraUrls);
        }
        DownloadTask task = new DownloadTask(info.getInstallType(), info.ticket, info.appId, info.apkId,
                DownloadInfo.getDynamicApkDir(info.downloadType), info.getFileName(), urls, null);
        task.priority = DownloadInfo.getPriority(info.downloadType, info.uiType);
        info.setDownloadPath(task.getFilePath());
        saveDownloadInfo(info);
        task.postSegment(taskListener);
        DownloadManager.getInstance().addTask(task);
    }

    public void pauseDownload(String ticket) {
        DownloadInfo info = getDownloadInfo(ticket);
        if (info == null) {
            return;
        }
        DownloadManager.getInstance().pauseTask(info.getInstallType(), ticket);
        if (info.downloadState == DownloadState.DOWNLOADING || info.downloadState == DownloadState.QUEUING) {
            info.downloadState = DownloadState.PAUSED;
            saveDownloadInfo(info);
            notifyDownloadStateChanged(info, DownloadState.PAUSED);
        }
    }

    /** Pauses every task, off the calling thread. */
    public void stopAll() {
        TemporaryThreadManager.get().start(new DownloadPauseTask(this));
    }

    /** Cancels the task in the SDK and forgets it; with deleteFile its file goes too. */
    public void deleteDownloadInfo(String ticket, boolean deleteFile) {
        DownloadInfo info;
        loadDownloadTasks();
        synchronized (tasks) {
            info = tasks.remove(ticket);
        }
        if (info == null) {
            return;
        }
        downloadQueue.remove(info);
        DownloadManager.getInstance().cancelTask(info.getInstallType(), ticket);
        if (deleteFile) {
            DownloadManager.getInstance().deleteTask(info.getInstallType(), ticket);
            FileUtil.deleteFile(info.savePath);
            if (info.downloadType != DownloadType.APK || !TextUtils.equals(info.filePath, info.savePath)) {
                FileUtil.deleteFile(info.filePath);
            }
        }
        table.delete(ticket);
        info.downloadState = DownloadState.DELETED;
        notifyDownloadStateChanged(info, DownloadState.DELETED);
        // the lists drop the row of the task itself
        uiHandler.sendMessage(uiHandler.obtainMessage(1009, info));
    }

    public void deleteDownloadInfo(String ticket) {
        deleteDownloadInfo(ticket, true);
    }

    public void deleteDownload(String ticket, boolean deleteFile) {
        deleteDownloadInfo(ticket, deleteFile);
    }

    public void deleteDownload(String ticket) {
        deleteDownloadInfo(ticket, true);
    }

    public void cancelDownload(String ticket) {
        deleteDownloadInfo(ticket, true);
    }

    /** Forgets the tasks whose ticket or package is key, keeping their files. */
    public void removeDownload(String key) {
        for (DownloadInfo info : snapshot()) {
            if (TextUtils.equals(info.ticket, key) || TextUtils.equals(info.packageName, key)) {
                deleteDownloadInfo(info.ticket, false);
            }
        }
    }

    public void removeTask(String key) {
        removeDownload(key);
    }

    /** Drops what the SDK received for the task, so it starts from the first byte. */
    public void resetDownload(String ticket) {
        DownloadInfo info = getDownloadInfo(ticket);
        if (info == null) {
            return;
        }
        DownloadManager.getInstance().cancelTask(info.getInstallType(), ticket);
        DownloadManager.getInstance().deleteTask(info.getInstallType(), ticket);
        info.progress = new DownloadProgressInfo();
        info.downloadState = DownloadState.INIT;
        saveDownloadInfo(info);
    }

    /** Starts the task again; without keepProgress it starts from the first byte. */
    public void restartDownload(String ticket, boolean keepProgress) {
        DownloadInfo info = getDownloadInfo(ticket);
        if (info == null) {
            return;
        }
        if (!keepProgress) {
            resetDownload(ticket);
        }
        addDownload(info);
    }

    public void onDownloadFail(DownloadInfo info) {
        if (info == null) {
            return;
        }
        info.downloadState = DownloadState.FAIL;
        saveDownloadInfo(info);
        notifyDownloadStateChanged(info, DownloadState.FAIL);
    }

    /** Sends the UI event of the new state, with the ticket; a plug-in's download its own event. */
    void notifyDownloadStateChanged(DownloadInfo info, DownloadState state) {
        int event;
        switch (state) {
            case QUEUING:
                event = 1008;
                break;
            case DOWNLOADING:
                event = 1003;
                break;
            case PAUSED:
                event = 1005;
                break;
            case FAIL:
                event = 1007;
                break;
            case COMPLETE:
                // the finished file is resolved (1010) before it counts as downloaded (1006)
                event = 1010;
                break;
            case SUCC:
                event = 1006;
                break;
            case DELETED:
                event = 1001;
                break;
            default:
                return;
        }
        if (info.downloadType == DownloadType.PLUGIN) {
            event = pluginEvent(event);
        }
        uiHandler.sendMessage(uiHandler.obtainMessage(event, info.ticket));
    }

    /**
     * A plug-in's download sends the plug-in events its button and installer listen to: 1094
     * downloading, 1095 paused, 1096 done (a plug-in's file needs no resolving, 1010), 1097 failed,
     * 1098 queued, 1099 deleted.
     */
    private static int pluginEvent(int event) {
        switch (event) {
            case 1003:
                return 1094;
            case 1005:
                return 1095;
            case 1006:
            case 1010:
                return 1096;
            case 1007:
                return 1097;
            case 1008:
                return 1098;
            default:
                return 1099;
        }
    }

    /** Connection and server failures, also after the engine's offsets (e.g. -32038). */
    boolean isRetryableError(int code) {
        int base = code % 1000;
        return base == -38 || base == -39 || base == -21 || base == -24 || code == -15;
    }

    /**
     * After an install, drops the unfinished tasks of the same package for older versions, which
     * can no longer be installed.
     */
    void deleteInvalidTemApkInfo(LocalApkInfo apk, List<DownloadInfo> list) {
        for (DownloadInfo info : list) {
            if (TextUtils.equals(info.packageName, apk.mPackageName) && info.versionCode < apk.mVersionCode
                    && info.downloadState != DownloadState.DOWNLOADING && info.downloadState != DownloadState.QUEUING) {
                deleteDownloadInfo(info.ticket, true);
            }
        }
    }

    /** The ticket of the task that installed apk, or its package name when none matches. */
    String getTicketId(LocalApkInfo apk, List<DownloadInfo> list) {
        String ticket = apk.mPackageName;
        for (DownloadInfo info : list) {
            if (TextUtils.equals(info.packageName, apk.mPackageName)) {
                ticket = info.ticket;
                if (info.versionCode == apk.mVersionCode) {
                    break;
                }
            }
        }
        return ticket;
    }

    /** The download-count notification was clicked: ask whether to continue the paused tasks. */
    public void handleNotificationClick() {
        if (installUninstallDialogManager == null) {
            installUninstallDialogManager = new InstallUninstallDialogManager();
        }
        if (dialogInfo == null) {
            dialogInfo = new DownloadDialogInfo(this);
        }
        installUninstallDialogManager.showDialog(dialogInfo);
    }

    /** Continues every paused or failed download. */
    public void handleDownloadDialogConfirm() {
        dialogInfo = null;
        for (DownloadInfo info : inStates(DownloadState.PAUSED, DownloadState.FAIL)) {
            addDownload(info);
        }
    }

    @Override
    public void onConnected(APN apn) {
        currentApn = apn;
        if (apn == APN.WIFI) {
            TemporaryThreadManager.get().start(new RetryFailedDownloadsTask(this));
        }
    }

    @Override
    public void onDisconnected(APN apn) {
        TemporaryThreadManager.get().start(new ApnResetTask(this));
    }

    @Override
    public void onConnectivityChanged(APN oldApn, APN newApn) {
        currentApn = newApn;
    }
}
