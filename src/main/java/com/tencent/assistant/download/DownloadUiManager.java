/*
 * A central singleton that turns UI download requests (start, resume, pause, retry, install, open)
 * into work posted on the download logic handler, and that reacts to download events from the
 * app's event controller. Start, resume and the method named pauseDownload all pass through
 * tryPostAction, which drops a repeat of the same action on the same ticket within 500 of
 * getCreateTime's units. They then post UiStateRefreshTask or UiStateUpdateTask to add the
 * download. Event 1010 sends the ticket to ResolveDownloadTask on a worker thread. On success that
 * task sends 1006, which this class handles by installing. On failure it calls
 * retryFailedDownload, which allows two retries per ticket and then sends 1007. All shared maps
 * are ConcurrentHashMaps because these paths run on several threads.
 */
package com.tencent.assistant.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.installuninstall.InstallManager;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.downloadsdk.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadUiManager implements UIEventListener {
    private static AstApp app = AstApp.getInstance();
    /**
     * A map keyed by ticket that is read and pruned by the 1011 event handler.
     */
    private static ConcurrentHashMap<String, String> pendingTickets = new ConcurrentHashMap<>();
    /**
     * Holds the retries used per ticket. retryFailedDownload allows a new attempt while the count
     * is below 2, and hasExceededRetries reports true from 2 on. Entries stay until
     * clearRetryCount removes them.
     */
    private static ConcurrentHashMap<String, Integer> retryCounts = new ConcurrentHashMap<>();
    static EventDispatcher eventDispatcher = app.getEventDispatcher();
    static DownloadUiManager instance = null;
    /**
     * Holds the handler from DownloadLogicHandlerHolder, so every task posted through this field
     * runs on that handler's looper.
     */
    private Handler mainHandler = null;
    /**
     * Set when startBatchDownload launches a batch; while it is true, further batch requests
     * return 1.
     */
    boolean batchInProgress;
    /**
     * Stores the last action posted for each ticket; tryPostAction uses it to drop quick repeats.
     */
    public ConcurrentHashMap<String, PendingAction> pendingActions = new ConcurrentHashMap<>();

    private DownloadUiManager() {
        this.mainHandler = null;
        this.mainHandler = DownloadLogicHandlerHolder.getDownloadLogicHandler();
        // Registration for events 1006, 1010, 1011 and 1012 happens in the constructor, so it runs
        // once when the singleton is first created.
        app.getEventController().addUIEventListener(1006, this);
        app.getEventController().addUIEventListener(1010, this);
        app.getEventController().addUIEventListener(1011, this);
        app.getEventController().addUIEventListener(1012, this);
    }

    /**
     * Creates the single instance lazily under the class lock, so the listener registration in the
     * constructor happens only once.
     */
    public static synchronized DownloadUiManager getInstance() {
        DownloadUiManager downloadUiManager;
        synchronized (DownloadUiManager.class) {
            if (instance == null) {
                instance = new DownloadUiManager();
            }
            downloadUiManager = instance;
        }
        return downloadUiManager;
    }

    /**
     * Returns -1 for a null or empty list, 1 when a batch is already running, and 0 after starting
     * a PendingListTask on a temporary thread. The list is copied first, so later changes by the
     * caller do not reach the background task.
     */
    public int startBatchDownload(List<SimpleAppModel> appList, StatInfo statInfo) {
        if (appList == null || appList.isEmpty()) {
            return -1;
        }
        List<SimpleAppModel> appToDownload = new ArrayList<>();
        appToDownload.addAll(appList);
        if (!this.batchInProgress) {
            this.batchInProgress = true;
            TemporaryThreadManager.get().start(new PendingListTask(this, appToDownload, statInfo));
            return 0;
        }
        return 1;
    }

    // Continues existing tasks and returns the apps that still need a new download
    List<SimpleAppModel> filterDownloadable(List<SimpleAppModel> appList) {
        List<SimpleAppModel> downloadable = new ArrayList<>();
        ApkResourceManager apkResourceManager = ApkResourceManager.getInstance();
        AppUpdateInfoEngine appUpdateInfoEngine = AppUpdateInfoEngine.getInstance();
        DownloadProxy dp = DownloadProxy.getInstance();
        for (int i = 0; i < appList.size(); i++) {
            SimpleAppModel appModel = appList.get(i);
            DownloadInfo dinfo = dp.getAppDownloadInfo(appModel);
            if (dinfo == null) {
                // An app with no download record is returned for a new download only if it is not
                // installed locally or has an update, so installed, up-to-date apps are skipped.
                if (apkResourceManager.getLocalApkInfo(appModel.packageName) == null || appUpdateInfoEngine.hasUpdate(appModel.packageName)) {
                    downloadable.add(appModel);
                }
            } else {
                // An app with a record is handled by its state: PAUSED goes through pauseDownload,
                // FAIL through resumeDownload and DOWNLOADED through reinstallDownload. Any other
                // state, such as downloading, is left alone and not returned.
                AppConst.AppState state = AppModelHelper.getDownloadState(dinfo);
                if (AppConst.AppState.PAUSED == state) {
                    // When needsUpdateFrom reports that the stored record no longer fits the
                    // model, the old record is deleted and a fresh one, built from the model
                    // without stat info, is used instead.
                    if (dinfo != null && dinfo.needsUpdateFrom(appModel)) {
                        DownloadProxy.getInstance().deleteDownloadInfo(dinfo.ticket);
                        dinfo = DownloadInfo.fromAppModel(appModel, null);
                    }
                    pauseDownload(dinfo);
                } else if (AppConst.AppState.FAIL == state) {
                    if (dinfo != null && dinfo.needsUpdateFrom(appModel)) {
                        DownloadProxy.getInstance().deleteDownloadInfo(dinfo.ticket);
                        dinfo = DownloadInfo.fromAppModel(appModel, null);
                    }
                    resumeDownload(dinfo);
                } else if (AppConst.AppState.DOWNLOADED == state) {
                    reinstallDownload(dinfo);
                }
            }
        }
        return downloadable;
    }

    public void addRecommendDownload(SimpleAppModel appModel, StatInfo statInfo) {
        // RecommendDownloadTask runs on the download logic handler and drops apps that need a
        // newer SDK.
        this.mainHandler.post(new RecommendDownloadTask(this, appModel, statInfo));
    }

    /**
     * Deletes the engine task and marks the record FAIL. While fewer than two retries have been
     * used, it saves the record and queues it again. Trace: the first call sees count 0, retries
     * and sets count 1; the second call retries and sets count 2; the third call sends event 1007
     * with the ticket and returns false without re-queueing. It also returns false when no record
     * exists for the ticket.
     */
    public boolean retryFailedDownload(String ticket) {
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(ticket);
        if (downloadInfo != null) {
            DownloadManager.getInstance().deleteTask(downloadInfo.getInstallType(), ticket);
            if (!retryCounts.containsKey(ticket)) {
                retryCounts.put(ticket, Integer.valueOf(getInitialRetryCount()));
            }
            if (downloadInfo.downloadType == SimpleDownloadInfo.DownloadType.APK) {
                downloadInfo.sllUpdate = 0;
            }
            downloadInfo.downloadState = SimpleDownloadInfo.DownloadState.FAIL;
            int nowCount = retryCounts.get(ticket).intValue();
            if (nowCount < 2) {
                DownloadProxy.getInstance().updateDownloadInfo(downloadInfo);
                if (downloadInfo.downloadType == SimpleDownloadInfo.DownloadType.APK && downloadInfo.isUpdate == 1) {
                    eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1021));
                }
                DownloadProxy.getInstance().addDownload(downloadInfo);
                int newCount = nowCount + 1;
                retryCounts.put(ticket, Integer.valueOf(newCount));
                return true;
            }
            eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1007, downloadInfo.ticket));
            return false;
        }
        return false;
    }

    /**
     * Retries start counting from 0, so the limit of 2 in retryFailedDownload allows exactly two
     * retries.
     */
    final int getInitialRetryCount() {
        return 0;
    }

    /**
     * Returns false for an empty or unknown ticket, and true once two retries have been used,
     * matching the limit in retryFailedDownload.
     */
    public boolean hasExceededRetries(String ticket) {
        if (TextUtils.isEmpty(ticket) || !retryCounts.containsKey(ticket)) {
            return false;
        }
        int nowCount = retryCounts.get(ticket).intValue();
        if (nowCount < 2) {
            return false;
        }
        return true;
    }

    /**
     * Forgets the ticket's retry count, so a later failure again gets two retries. Empty or
     * unknown tickets are ignored.
     */
    public void clearRetryCount(String ticket) {
        if (!TextUtils.isEmpty(ticket) && retryCounts.containsKey(ticket)) {
            retryCounts.remove(ticket);
        }
    }

    /**
     * Re-reads the stored record for the ticket. A theme opens through QubeManager. Otherwise the
     * install starts only if the file path is set and the file exists. A missing file marks the
     * record FAIL, saves it and sends event 1007. Returns true only when a theme was opened or an
     * install started.
     */
    public boolean installDownloaded(String ticket, boolean isAutoInstall) {
        DownloadInfo downloadInfo;
        String fileName;
        if (!TextUtils.isEmpty(ticket) && (downloadInfo = DownloadProxy.getInstance().getDownloadInfo(ticket)) != null) {
            if (QubeManager.getInstance().isQubeTheme(downloadInfo)) {
                QubeManager.getInstance().openQubeTheme(downloadInfo);
                return true;
            } else if (!TextUtils.isEmpty(fileName = downloadInfo.getFilePath())) {
                File file = new File(fileName);
                if (!file.exists()) {
                    downloadInfo.downloadState = SimpleDownloadInfo.DownloadState.FAIL;
                    DownloadProxy.getInstance().updateDownloadInfo(downloadInfo);
                    eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1007, downloadInfo.ticket));
                } else {
                    InstallManager.getInstance().startInstall(downloadInfo, isAutoInstall);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Works from the given object rather than the stored record, and returns true even for null
     * input. When refreshLocalState returns 0 it sends event 1007, and startInstall runs in either
     * case.
     */
    public boolean installTask(DownloadInfo downloadInfo, boolean isAutoInstall) {
        if (downloadInfo != null) {
            if (QubeManager.getInstance().isQubeTheme(downloadInfo)) {
                QubeManager.getInstance().openQubeTheme(downloadInfo);
            } else {
                if (downloadInfo.refreshLocalState() == 0) {
                    eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1007, downloadInfo.ticket));
                }
                InstallManager.getInstance().startInstall(downloadInfo, isAutoInstall);
            }
        }
        return true;
    }

    /**
     * Does nothing without a package name. A theme opens through QubeManager; any other package
     * opens through openPackage.
     */
    public void launchOrInstall(DownloadInfo downloadInfo) {
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.packageName)) {
            return;
        }
        if (QubeManager.getInstance().isQubeTheme(downloadInfo)) {
            QubeManager.getInstance().openQubeTheme(downloadInfo);
        } else {
            openPackage(downloadInfo.packageName);
        }
    }

    /**
     * Launches the package with platformId set in the launch options. When DeviceInfo.launchApp
     * reports failure, it posts ShowToastTask to the main handler from ThreadHandlers.
     */
    public void openPackage(String pkgName) {
        if (QubeManager.getInstance().isQubeThemePackage(pkgName)) {
            QubeManager.getInstance().openQubeThemeByPackage(pkgName);
            return;
        }
        Bundle option = new Bundle();
        option.putString("platformId", "myapp_m");
        if (DeviceInfo.launchApp(pkgName, option)) {
            return;
        }
        ThreadHandlers.getMainHandler().post(new ShowToastTask(this));
    }

    /**
     * Each non-null model gets a new StatInfo built from stat, with recommendId taken from the
     * model's iconData. Each model is then posted as its own RecommendDownloadTask.
     */
    void startRecommendDownloads(List<SimpleAppModel> downloadList, StatInfo stat) {
        for (int i = 0; i < downloadList.size(); i++) {
            SimpleAppModel model = downloadList.get(i);
            if (model != null) {
                StatInfo newStat = new StatInfo(stat);
                newStat.recommendId = model.iconData;
                addRecommendDownload(model, newStat);
            }
        }
    }

    /** Pauses the ticket's download (the lists call it on a downloading or queued task). */
    public void restartDownload(String ticket) {
        // Pausing uses action code 2. Resume and start both use code 1.
        if (tryPostAction(ticket, 2)) {
            this.mainHandler.post(new RestartDownloadTask(this, ticket));
        }
    }

    public void resumeDownload(DownloadInfo downloadInfo) {
        resumeDownload(downloadInfo, SimpleDownloadInfo.UIType.NORMAL);
    }

    /** Resumes under the given UI type, which the record keeps from then on. */
    public void resumeDownload(DownloadInfo downloadInfo, SimpleDownloadInfo.UIType uiType) {
        // UiStateUpdateTask differs from the refresh task that startDownload uses only for a theme
        // in FAIL state, which it re-adds through DownloadProxy.
        if (tryPostAction(downloadInfo.ticket, 1)) {
            updateDownloadUi(downloadInfo, uiType);
        }
    }

    public void continueDownload(DownloadInfo downloadInfo) {
        resumeDownload(downloadInfo);
    }

    public void startDownload(DownloadInfo downloadInfo) {
        startDownload(downloadInfo, SimpleDownloadInfo.UIType.NORMAL);
    }

    /** Starts a new task under the given UI type; a theme starts through QubeManager. */
    public void startDownload(DownloadInfo downloadInfo, SimpleDownloadInfo.UIType uiType) {
        if (tryPostAction(downloadInfo.ticket, 1)) {
            // UiStateRefreshTask saves a changed UI type and then either adds the download or
            // starts the theme download.
            postRefreshUi(downloadInfo, uiType);
        }
    }

    public void installApk(DownloadInfo downloadInfo) {
        reinstallDownload(downloadInfo);
    }

    public void installApp(DownloadInfo downloadInfo) {
        reinstallDownload(downloadInfo);
    }

    public void openApp(DownloadInfo downloadInfo) {
        launchOrInstall(downloadInfo);
    }

    /** Resumes a paused download (the lists call it on a paused task), as restartDownload pauses. */
    public void pauseDownload(DownloadInfo downloadInfo) {
        // Passes action code 1 to tryPostAction and posts the refresh task, which is the same path
        // as startDownload with NORMAL.
        if (tryPostAction(downloadInfo.ticket, 1)) {
            postRefreshUi(downloadInfo, SimpleDownloadInfo.UIType.NORMAL);
        }
    }

    /**
     * Only APK downloads are installed. With a stored record the install goes through
     * installDownloaded, which re-reads the record and checks the file. Without one, installTask
     * uses the given object. Neither path installs automatically.
     */
    public void reinstallDownload(DownloadInfo downloadInfo) {
        if (downloadInfo != null && downloadInfo.downloadType == SimpleDownloadInfo.DownloadType.APK) {
            DownloadInfo dbInfo = DownloadProxy.getInstance().getDownloadInfo(downloadInfo.ticket);
            if (dbInfo != null) {
                installDownloaded(downloadInfo.ticket, false);
            } else {
                installTask(downloadInfo, false);
            }
        }
    }

    /**
     * Null or empty lists are ignored; otherwise all records go to InstallManager in one call.
     */
    public static void installBatch(ArrayList<DownloadInfo> downloads, boolean isAutoInstall) {
        if (downloads != null && !downloads.isEmpty()) {
            InstallManager.getInstance().startInstallTasks(downloads, isAutoInstall);
        }
    }

    /**
     * Posting to the download logic handler keeps the UI type change and the add in order with
     * other posted work.
     */
    public void postRefreshUi(DownloadInfo downloadInfo, SimpleDownloadInfo.UIType uiType) {
        this.mainHandler.post(new UiStateRefreshTask(this, downloadInfo, uiType));
    }

    public void updateDownloadUi(DownloadInfo downloadInfo, SimpleDownloadInfo.UIType uiType) {
        this.mainHandler.post(new UiStateUpdateTask(this, downloadInfo, uiType));
    }

    // Debounces the same action on the same ticket within a short interval
    private boolean tryPostAction(String ticket, int action) {
        PendingAction thisTask = new PendingAction(this, ticket, action);
        boolean post = true;
        PendingAction existTask = null;
        if (this.pendingActions.containsKey(ticket)) {
            existTask = this.pendingActions.get(ticket);
        }
        // When the stored action for this ticket equals the new one, the new one is dropped unless
        // at least 500 has passed since the stored one was created. Once that interval has passed,
        // the entry is removed and the action is posted, so the next request stores a fresh entry.
        // A different action replaces the stored one and is posted. Example with creation times 0,
        // 200 and 700: the repeat at 200 is dropped and the repeat at 700 is posted.
        if (existTask != null) {
            if (existTask.equals(thisTask)) {
                long newtime = thisTask.getCreateTime();
                long oldtime = existTask.getCreateTime();
                boolean isExceed = isDebounceElapsed(newtime, oldtime);
                if (isExceed) {
                    this.pendingActions.remove(ticket);
                } else {
                    post = false;
                }
            } else {
                this.pendingActions.put(ticket, thisTask);
            }
        } else {
            this.pendingActions.put(ticket, thisTask);
        }
        return post;
    }

    /**
     * True when newtime is at least 500 after oldtime, in whatever units getCreateTime returns.
     */
    private boolean isDebounceElapsed(long newtime, long oldtime) {
        long diff = newtime - oldtime;
        return diff >= 500;
    }

    @Override // com.tencent.assistant.event.listener.UIEventListener
    public void handleUIEvent(Message msg) {
        // Only messages that carry a non-empty String ticket are handled.
        String ticket = "";
        if (msg.obj instanceof String) {
            ticket = (String) msg.obj;
        }
        if (!TextUtils.isEmpty(ticket)) {
            switch (msg.what) {
                case 1006:
                    // Event 1006, which ResolveDownloadTask also sends, marks a theme INSTALLED,
                    // saves it, refreshes its button and starts DownloadDispatchTask on a worker
                    // thread.
                    DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(ticket);
                    if (QubeManager.getInstance().isQubeTheme(downloadInfo)) {
                        downloadInfo.downloadState = SimpleDownloadInfo.DownloadState.INSTALLED;
                        DownloadProxy.getInstance().updateDownloadInfo(downloadInfo);
                        QubeManager.getInstance().updateDownloadBtnUI(downloadInfo);
                        TemporaryThreadManager.get().start(new DownloadDispatchTask(this, downloadInfo));
                        return;
                    }
                    // Other records install, with their own autoInstall flag, in two cases: a wise
                    // app update whose package is empty or differs from this app's package, or any
                    // download that is not a wise update.
                    if (downloadInfo != null && (downloadInfo.isWiseAppUpdate() && (TextUtils.isEmpty(downloadInfo.packageName) || !downloadInfo.packageName.equals(AstApp.getInstance().getPackageName())) || !downloadInfo.isWiseUpdate())) {
                        getInstance().installDownloaded(downloadInfo.ticket, downloadInfo.autoInstall);
                    }
                    return;
                case 1010:
                    // Event 1010 hands finishing to ResolveDownloadTask on a temporary thread.
                    TemporaryThreadManager.get().start(new ResolveDownloadTask(this, ticket));
                    return;
                case 1011:
                    String value = (String) msg.obj;
                    // Event 1011 removes a pendingTickets entry linked to the ticket in the
                    // message.
                    if (pendingTickets.containsValue(value)) {
                        Iterator<String> it = pendingTickets.keySet().iterator();
                        if (it != null) {
                            String key;
                            do {
                                if (!it.hasNext()) {
                                    return;
                                }
                                key = pendingTickets.get(it.next());
                            } while (!value.equals(pendingTickets.get(key)));
                            pendingTickets.remove(key);
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
