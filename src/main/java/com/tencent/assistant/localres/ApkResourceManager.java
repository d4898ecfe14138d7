/*
 * Keeps a process-wide cache of installed app records keyed by package name, plus an index from
 * app id to package name, and tells weakly held listeners when that cache is loaded or changes.
 * init runs once. It registers a package-change receiver, creates the database table and fills the
 * cache, from the database first or else by a blocking scan. It then starts background scans of
 * installed apps and of local APK files. Package events, launch-time scans and self-info lookups
 * are handed to task objects on TemporaryThreadManager that receive this manager. The static flags
 * localApkDataReady and isLoadInstalledRunning gate most reads; nothing in this class sets
 * localApkDataReady.
 */
package com.tencent.assistant.localres;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;
import com.tencent.assistant.db.table.AppTrafficTable;
import com.tencent.assistant.db.table.LocalAppInfoTable;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.callback.LocalApkCallback;
import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.localres.model.LocalAppTraffic;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.startup.init.UpdateRequest;
import com.tencent.assistant.receiver.PackageChangedReceiver;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ApkResourceManager {
    public static final int APK_CHANGED_TYPE_ADD = 1;
    public static final int APK_CHANGED_TYPE_REMOVE = 2;
    public static final int APK_CHANGED_TYPE_REPLACE = 3;
    public static final int APK_CHANGED_TYPE_UPDATE = 4;
    public static final int ERROR_CODE = -1;
    public static final String ERROR_MSG = "unknow error";
    private static ApkResourceManager instance = null;
    /**
     * Static, so init does its work at most once per process.
     */
    private static volatile boolean initialized = false;
    static volatile boolean isLoadInstalledRunning = false;
    static volatile boolean localApkDataReady = false;
    /**
     * Static, so the database read in loadInstalledApks happens at most once per process, even if
     * it returned nothing.
     */
    private static volatile boolean needLoadFromDb = true;
    /**
     * Weak references, so registering does not keep a listener alive; entries whose listener was
     * collected are purged on the next registration.
     */
    ConcurrentLinkedQueue<WeakReference<ApkResCallback>> callbacks = new ConcurrentLinkedQueue();
    LocalAppInfoTable apkInfoTable;
    /**
     * Holds only ids greater than zero; see loadInstalledApks and updateAppId.
     */
    private Map<Long, String> appIdToPackageName = Collections.synchronizedMap(new HashMap());
    private Context context;
    InstalledAppScanner installedApkScanner = new InstalledAppScanner();
    /**
     * Synchronized wrapper. Single get and put calls are atomic, but iterating its views needs the
     * map's lock, as resetLastLaunchTimes does.
     */
    Map<String, LocalApkInfo> installedApks = Collections.synchronizedMap(new HashMap());
    private LocalApkFilesCallback localApkLoaderCallback = new LocalApkLoaderCallback(this);
    LocalApkManager localApkLoader;
    private PackageChangedReceiver packageChangedReceiver = new PackageChangedReceiver();
    /**
     * The collector enqueues a callback's WeakReference here once the callback is collected, which
     * lets registerApkResCallback find and drop dead entries.
     */
    private ReferenceQueue<ApkResCallback> referenceQueue = new ReferenceQueue();
    private PkgSizeObserver pkgSizeCallback = new PkgSizeObserver(this);
    UIEventListener uiEventListener = new ApkResourceEventListener(this);

    private ApkResourceManager() {
    }

    private void registerUiListeners() {
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1033, this.uiEventListener);
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1032, this.uiEventListener);
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1006, this.uiEventListener);
    }

    public static synchronized ApkResourceManager getInstance() {
        ApkResourceManager apkResourceManager;
        synchronized (ApkResourceManager.class) {
            if (instance == null) {
                instance = new ApkResourceManager();
                // Listeners are added only when the singleton is first created, so uiEventListener
                // is subscribed to each event id once.
                instance.registerUiListeners();
            }
            apkResourceManager = instance;
        }
        return apkResourceManager;
    }

    public void init(Context context) {
        if (!initialized) {
            // The flag flips before any work, so later init calls return at once and the first
            // call's context is the one kept.
            initialized = true;
            this.context = context;
            // Must follow the context assignment, since the receiver is registered through
            // this.context.
            registerPackageReceiver();
            this.apkInfoTable = new LocalAppInfoTable(AstApp.getInstance());
            if (!isLoadInstalledRunning) {
                loadInstalledApks();
            }
            // The loader must exist before startScan. Its registered callback routes scan results
            // back through LocalApkLoaderCallback.
            initLocalApkLoader();
            this.localApkLoader.startScan();
        }
    }

    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_INSTALL");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        // Package broadcasts carry package: URIs, so without this data scheme the filter would
        // match none of the actions above.
        filter.addDataScheme("package");
        this.context.registerReceiver(this.packageChangedReceiver, filter);
    }

    public void reset() {
        this.callbacks.clear();
    }

    public LocalApkManager getLocalApkLoader() {
        // Created lazily for callers that run before init.
        if (this.localApkLoader == null) {
            initLocalApkLoader();
        }
        return this.localApkLoader;
    }

    public LocalApkInfo getLocalApkInfo(String packageName, int versionCode, int grayVersionCode) {
        // Unlike getLocalApkLoader, this returns null instead of creating the loader when init has
        // not run.
        if (this.localApkLoader == null) {
            return null;
        }
        return this.localApkLoader.getValidApkInfo(packageName, versionCode, grayVersionCode);
    }

    public LocalApkInfo getLocalApkInfoFromCacheOrByFileName(String packageName, int versionCode, int grayVersionCode) {
        LocalApkInfo info = getLocalApkInfo(packageName, versionCode, grayVersionCode);
        if (info == null) {
            return getLocalApkInfoByFileName(packageName, versionCode, grayVersionCode);
        }
        return info;
    }

    /**
     * Example: package "com.a", versionCode 12, grayVersionCode 0 matches paths containing
     * "com.a_12.apk" or "com.a_12_2.apk". With grayVersionCode 3 the names become "com.a_12_3.apk"
     * and "com.a_12_3_2.apk". Matching runs on the lowercased path and lowercased file names, so
     * case is ignored.
     */
    public LocalApkInfo getLocalApkInfoByFileName(String packageName, int versionCode, int grayVersionCode) {
        LocalApkInfo localApkInfo = null;
        if (!TextUtils.isEmpty(packageName)) {
            String dynamicAPKDir = FileUtil.getDynamicAPKDir();
            String APKDir = FileUtil.getAPKDir();
            List<String> files = null;
            // A failed scan is swallowed: files stays null if the first directory fails, or holds
            // only the first directory's files if the second fails.
            try {
                files = FileUtil.scanFile(APKDir, Arrays.asList(new String[]{"apk", "APK"}));
                // The dynamic directory is scanned only when it is a different path, so the same
                // files are not listed twice.
                if (!APKDir.equals(dynamicAPKDir)) {
                    files.addAll(FileUtil.scanFile(dynamicAPKDir, Arrays.asList(new String[]{"apk", "APK"})));
                }
            } catch (Throwable ignored) {
            }
            if (files != null && files.size() > 0) {
                String indexStr;
                String indexDuplicateStr;
                String lowerName = packageName.toLowerCase();
                if (grayVersionCode > 0) {
                    indexStr = lowerName + "_" + versionCode + "_" + grayVersionCode + ".apk";
                    indexDuplicateStr = lowerName + "_" + versionCode + "_" + grayVersionCode + "_2.apk";
                } else {
                    indexStr = lowerName + "_" + versionCode + ".apk";
                    indexDuplicateStr = lowerName + "_" + versionCode + "_2.apk";
                }
                for (String localPath : files) {
                    if (!TextUtils.isEmpty(localPath)) {
                        String lowerPath = localPath.toLowerCase();
                        // Substring matching also accepts a longer name ending the same way, such
                        // as "xcom.a_12.apk" for "com.a"; the archive's package check below
                        // rejects those.
                        if (lowerPath.contains(indexStr) || lowerPath.contains(indexDuplicateStr)) {
                            localApkInfo = ApkUtil.getApkArchiveInfo(localPath);
                            // The package compare is exact, unlike the lowercased file-name match.
                            // The first archive that passes is returned and later files are not
                            // read.
                            if (localApkInfo != null && packageName.equals(localApkInfo.mPackageName)) {
                                return localApkInfo;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public String getDdownloadTicket(LocalApkInfo localApkInfo) {
        String ddownloadTicket = "";
        if (localApkInfo != null && !TextUtils.isEmpty(localApkInfo.mPackageName)) {
            ArrayList<DownloadInfo> apkDownloadTasks = DownloadProxy.getInstance().getDownloadInfoList(DownloadType.APK);
            if (apkDownloadTasks != null) {
                Iterator iterator = apkDownloadTasks.iterator();
                while (iterator.hasNext()) {
                    DownloadInfo downloadInfo = (DownloadInfo) iterator.next();
                    // The loop does not stop at a match, so with several matching tasks the last
                    // one's ticket wins. With none the result is the empty string.
                    if (isDownloadTaskMatch(downloadInfo, localApkInfo)) {
                        ddownloadTicket = downloadInfo.ticket;
                    }
                }
            }
        }
        return ddownloadTicket;
    }

    public String isApkFileValid(String packageName, int versionCode, int grayVersionCode) {
        String validPath = null;
        if (!TextUtils.isEmpty(packageName)) {
            if (this.localApkLoader == null) {
                initLocalApkLoader();
            }
            LocalApkInfo localApkInfo = this.localApkLoader.getValidApkInfo(packageName, versionCode, grayVersionCode);
            String localFilePath = localApkInfo != null ? localApkInfo.mLocalFilePath : null;
            // The record is looked up again by its file path, which is null when no valid record
            // was found. Its path is used only if package name and versionCode both match;
            // grayVersionCode is not compared here.
            LocalApkInfo apkFile = this.localApkLoader.getApkInfo(localFilePath);
            if (apkFile == null || TextUtils.isEmpty(apkFile.mPackageName) || !apkFile.mPackageName.equals(packageName) || apkFile.mVersionCode != versionCode) {
                // Any mismatch falls back to the file-name scan, so the result is a path or null.
                LocalApkInfo tmpApkInfo = getLocalApkInfoByFileName(packageName, versionCode, grayVersionCode);
                if (tmpApkInfo != null) {
                    validPath = tmpApkInfo.mLocalFilePath;
                }
            } else {
                validPath = apkFile.mLocalFilePath;
            }
        }
        return validPath;
    }

    public String getApkFileValidPath(String packageName, String oldversion, int versionCode) {
        String localFilePath = null;
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(oldversion)) {
            if (this.localApkLoader == null) {
                initLocalApkLoader();
            }
            LocalApkInfo apkFile = this.localApkLoader.getApkInfo(packageName);
            if (!(apkFile == null || TextUtils.isEmpty(apkFile.mPackageName) || !apkFile.mPackageName.equals(oldversion) || apkFile.mVersionCode != versionCode)) {
                localFilePath = apkFile.mLocalFilePath;
            }
        }
        return localFilePath;
    }

    private boolean isDownloadTaskMatch(DownloadInfo downloadInfo, LocalApkInfo localApkInfo) {
        return downloadInfo != null && localApkInfo != null && downloadInfo.packageName != null && downloadInfo.packageName.equals(localApkInfo.mPackageName) && downloadInfo.versionCode == localApkInfo.mVersionCode && downloadInfo.grayVersionCode == localApkInfo.mGrayVersionCode;
    }

    private void initLocalApkLoader() {
        // Every call builds and registers a new loader, replacing any earlier one.
        this.localApkLoader = new LocalApkManager();
        this.localApkLoader.register(this.localApkLoaderCallback);
    }

    public List<LocalApkInfo> getLocalApkInfos() {
        List<LocalApkInfo> tmptApkInfos = null;
        if (this.context == null) {
            // Falls back to the application object when init has not supplied a context.
            this.context = AstApp.getInstance();
        }
        if (Global.isDev()) {
            XLog.d("AppUpdate", new StringBuilder().append("getLocalApkInfos.mIsLoadInstalledRunning:").append(isLoadInstalledRunning)
                    .append(",mInstalledApks size:").append(this.installedApks != null ? this.installedApks.size() : 0).toString());
        }
        // Returns null both while data is not ready and when the cache is empty. An empty cache
        // also starts LoadInstalledApkTask unless a load is running, so a later call may get data.
        // Only a non-empty cache yields a list, which is a fresh copy.
        if (!localApkDataReady) {
            return null;
        }
        if (this.installedApks == null || this.installedApks.size() <= 0) {
            if (!isLoadInstalledRunning) {
                TemporaryThreadManager.get().start(new LoadInstalledApkTask(this));
            }
        } else {
            tmptApkInfos = new ArrayList(this.installedApks.values());
        }
        return tmptApkInfos;
    }

    public LocalApkInfo getLocalApkInfo(String packageName) {
        return (LocalApkInfo) this.installedApks.get(packageName);
    }

    public boolean hasLocalPack(String packageName) {
        boolean exist = false;
        if (!TextUtils.isEmpty(packageName)) {
            LocalApkInfo localPackInfo = getLocalApkInfo(packageName);
            if (localPackInfo != null) {
                // The record counts only if its file still exists on disk.
                exist = new File(localPackInfo.mLocalFilePath).exists();
            }
        }
        return exist;
    }

    public LocalApkInfo getLocalApkInfo(long soft_id) {
        // Two-step lookup. Ids of zero or below are never indexed, so they always give null.
        String packageName = (String) this.appIdToPackageName.get(Long.valueOf(soft_id));
        if (packageName != null) {
            return (LocalApkInfo) this.installedApks.get(packageName);
        }
        return null;
    }

    public void registerApkResCallback(ApkResCallback callback, boolean needLoadIfNotInit) {
        if (callback != null) {
            WeakReference<ApkResCallback> refCallback;
            while (true) {
                // Drains references the collector has cleared. WeakReference uses identity
                // equality, so remove drops exactly the queued object.
                refCallback = (WeakReference) this.referenceQueue.poll();
                if (refCallback == null) {
                    break;
                }
                this.callbacks.remove(refCallback);
            }
            boolean needAddToList = true;
            // The duplicate check compares listeners by identity, so registering the same one
            // twice keeps a single entry.
            Iterator iterator = this.callbacks.iterator();
            while (iterator.hasNext()) {
                if (((ApkResCallback) ((WeakReference) iterator.next()).get()) == callback) {
                    needAddToList = false;
                    break;
                }
            }
            if (needAddToList) {
                this.callbacks.add(new WeakReference(callback, this.referenceQueue));
            }
            // When data is ready and loading is asked for, the new listener at once gets both
            // success callbacks, each with its own copy, on the calling thread.
            if (localApkDataReady) {
                if (needLoadIfNotInit) {
                    callback.onLoadInstalledApkSuccess(new ArrayList(this.installedApks.values()));
                    callback.onLoadInstalledApkExtraSuccess(new ArrayList(this.installedApks.values()));
                    return;
                }
                return;
            } else if (!isLoadInstalledRunning && needLoadIfNotInit) {
                // When nothing is ready or loading, UpdateRequest runs on the calling thread,
                // since run is called directly. With needLoadIfNotInit false nothing is triggered.
                new UpdateRequest().run();
                return;
            } else {
                return;
            }
        }
        return;
    }

    public void registerApkResCallback(ApkResCallback callback) {
        registerApkResCallback(callback, true);
    }

    public void unRegisterApkResCallback(ApkResCallback callback) {
        if (callback != null) {
            Iterator iterator = this.callbacks.iterator();
            while (iterator.hasNext()) {
                WeakReference<ApkResCallback> refCallback = (WeakReference) iterator.next();
                ApkResCallback temp = (ApkResCallback) refCallback.get();
                // Removes only the first matching entry. The concurrent queue's iterator tolerates
                // removal during iteration.
                if (temp != null && temp == callback) {
                    this.callbacks.remove(refCallback);
                    return;
                }
            }
        }
    }

    final void loadInstalledApks() {
        // Skips while a load runs or once data is ready. isLoadInstalledRunning is set here and
        // not cleared in this method.
        if (!isLoadInstalledRunning && !localApkDataReady) {
            isLoadInstalledRunning = true;
            if (needLoadFromDb) {
                if (this.apkInfoTable == null) {
                    this.apkInfoTable = new LocalAppInfoTable(AstApp.getInstance());
                }
                List<LocalApkInfo> infos = this.apkInfoTable.queryApkInfos(1L);
                if (!(infos == null || infos.isEmpty())) {
                    for (LocalApkInfo ar : infos) {
                        if (this.installedApks != null) {
                            this.installedApks.put(ar.mPackageName, ar);
                        }
                        if (ar.mAppid > 0) {
                            this.appIdToPackageName.put(Long.valueOf(ar.mAppid), ar.mPackageName);
                        }
                    }
                }
                needLoadFromDb = false;
            }
            // Example: if the database gave 40 records, the map holds 40, so there is no blocking
            // scan and no callback here. If it gave none, a blocking scan fills the map on this
            // thread and listeners get onLoadInstalledApkSuccess at once.
            if (this.installedApks != null && this.installedApks.size() == 0) {
                Map<String, LocalApkInfo> scanned = this.installedApkScanner.scanInstalledApps(this.installedApks, true);
                // The scanned result replaces the contents through clear and putAll, so the same
                // synchronized map object stays in the field.
                this.installedApks.clear();
                this.installedApks.putAll(scanned);
                notifyInstalledApkLoaded();
            }
            // The background scan starts whenever the guard passes, even when the database filled
            // the cache.
            startLoadInstalledThread();
        }
    }

    private void startLoadInstalledThread() {
        TemporaryThreadManager.get().start(new AppScanTask(this));
    }

    public boolean isLocalApkDataReady() {
        return localApkDataReady;
    }

    final void notifyInstalledApkLoaded() {
        // Each listener gets its own new list, so it cannot change the cache or another listener's
        // list. Cleared references are skipped here and only purged on registration.
        Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ApkResCallback temp = (ApkResCallback) ((WeakReference) iterator.next()).get();
            if (temp != null) {
                temp.onLoadInstalledApkSuccess(new ArrayList(this.installedApks.values()));
            }
        }
    }

    final void notifyInstalledApkExtraLoaded() {
        Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ApkResCallback temp = (ApkResCallback) ((WeakReference) iterator.next()).get();
            if (temp != null) {
                temp.onLoadInstalledApkExtraSuccess(new ArrayList(this.installedApks.values()));
            }
        }
    }

    final void notifyInstalledAppTimeUpdated() {
        Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ApkResCallback temp = (ApkResCallback) ((WeakReference) iterator.next()).get();
            if (temp != null) {
                temp.onInstalledAppTimeUpdate(new ArrayList(this.installedApks.values()));
            }
        }
    }

    final void notifyLoadInstalledApkFailed() {
        Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ApkResCallback temp = (ApkResCallback) ((WeakReference) iterator.next()).get();
            if (temp != null) {
                // These values equal ERROR_CODE and ERROR_MSG.
                temp.onLoadInstalledApkFail(-1, "unknow error");
            }
        }
    }

    public void exit() {
        this.callbacks.clear();
    }

    public void onPackageAdded(String packageName, boolean isFirstInstall) {
        // Returns at once; the work happens in ApkInstalledTask on a worker thread, as with the
        // removed and replaced handlers below.
        TemporaryThreadManager.get().start(new ApkInstalledTask(this, packageName, isFirstInstall));
    }

    public void onPackageRemoved(String packageName, boolean hasDeleteData) {
        TemporaryThreadManager.get().start(new ApkUninstalledTask(this, packageName, hasDeleteData));
    }

    public void onPackageReplaced(String packageName, boolean isDynamicUpdate) {
        TemporaryThreadManager.get().start(new ApkReplacedTask(this, packageName, isDynamicUpdate));
    }

    public void updateAppId(HashMap<String, Long> appIdMap) {
        // Ids are dropped while the cache is empty, and packages not in the cache are ignored.
        if (this.installedApks != null && !this.installedApks.isEmpty()) {
            for (Map.Entry<String, Long> each : appIdMap.entrySet()) {
                String packageName = (String) each.getKey();
                long appId = ((Long) each.getValue()).longValue();
                LocalApkInfo info = (LocalApkInfo) this.installedApks.get(packageName);
                if (info != null) {
                    info.mAppid = appId;
                    // The id is stored on the record even when zero or negative, but it is indexed
                    // only when positive.
                    if (info.mAppid > 0) {
                        this.appIdToPackageName.put(Long.valueOf(info.mAppid), info.mPackageName);
                    }
                }
            }
            // Writes every cached record, not only the changed ones. It relies on apkInfoTable
            // having been created by init or loadInstalledApks.
            this.apkInfoTable.updateAppIds(new ArrayList(this.installedApks.values()));
        }
    }

    final void rescanLocalApks() {
        scanLocalApks(false);
    }

    final void scanLocalApks(boolean needMD5) {
        // The start time is taken before the task is queued and is passed to it.
        long lTimeMillis = System.currentTimeMillis();
        TemporaryThreadManager.get().start(new ApkLaunchTimeTask(this, lTimeMillis, needMD5));
    }

    final void resetLastLaunchTimes() {
        // Iterating a synchronized map's values needs its lock, or a concurrent put from a task
        // could throw ConcurrentModificationException.
        synchronized (this.installedApks) {
            for (LocalApkInfo localApkInfo : this.installedApks.values()) {
                // Only -1 is reset to 0; other launch times stay as they are.
                if (localApkInfo.mLastLaunchTime == -1) {
                    localApkInfo.mLastLaunchTime = 0;
                }
            }
        }
    }

    final void notifyPkgSizeFinished(LocalApkInfo apkInfo) {
        Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ApkResCallback callback = (ApkResCallback) ((WeakReference) iterator.next()).get();
            if (callback != null) {
                callback.onGetPkgSizeFinish(apkInfo);
            }
        }
    }

    public long getPkgSize(String packageName) {
        LocalApkInfo localApkInfo = (LocalApkInfo) this.installedApks.get(packageName);
        // Example: with no record or an occupySize of 0, an async query starts and -1 is returned
        // now, with the result going to pkgSizeCallback. A cached size of 2048 is returned
        // directly.
        if (localApkInfo == null || localApkInfo.occupySize <= 0) {
            ApkUtil.getPackageSize(AstApp.getInstance(), packageName, this.pkgSizeCallback);
            return -1;
        }
        return localApkInfo.occupySize;
    }

    public void getPkgSizeAsync(String packageName) {
        // Always queries, with no cache check.
        ApkUtil.getPackageSize(AstApp.getInstance(), packageName, this.pkgSizeCallback);
    }

    public void getSelfInfo(LocalApkCallback callback) {
        if (callback != null) {
            String selfPackname = AstApp.getInstance().getPackageName();
            if (this.installedApks != null) {
                LocalApkInfo localApkInfo = (LocalApkInfo) this.installedApks.get(selfPackname);
                if (localApkInfo != null) {
                    File installApkFile = new File(localApkInfo.mLocalFilePath);
                    // The cached self record is used only if its install date equals the APK
                    // file's last-modified time and its manifest MD5 is present. Otherwise
                    // PackageInfoTask runs, so the callback may be called now or later.
                    if (localApkInfo.mInstallDate == installApkFile.lastModified() && !TextUtils.isEmpty(localApkInfo.manifestMd5)) {
                        callback.onLoaded(localApkInfo);
                        return;
                    }
                }
            }
            TemporaryThreadManager.get().start(new PackageInfoTask(this, selfPackname, callback));
        }
    }

    public static void loadTraffic() {
        // Static and independent of the singleton's cache.
        List<LocalAppTraffic> appTrafficList = ApkUtil.getInstalledAppsTraffic();
        AppTrafficTable trafficTable = new AppTrafficTable();
        trafficTable.saveTraffic(appTrafficList);
        // Reports what pollStatTraffic returns after the new figures are saved.
        StatReporter.reportTraffic(trafficTable.pollStatTraffic());
    }

    public static void loadAppLauncherTime() {
        List<String> pkgNames = ApkUtil.getRecentPackagesWithHistory(AstApp.getInstance());
        // All recent package names are recorded with one shared timestamp.
        long currTime = System.currentTimeMillis();
        new LocalAppInfoTable(AstApp.getInstance()).recordLaunches(pkgNames, currTime);
    }

    public LocalApkInfo getInstalledApkInfo(String packageName) {
        return getInstalledApkInfo(packageName, false);
    }

    public LocalApkInfo getInstalledApkInfo(String packageName, boolean needMd5) {
        LocalApkInfo info = null;
        if (!TextUtils.isEmpty(packageName)) {
            info = (LocalApkInfo) this.installedApks.get(packageName);
            // A direct lookup happens only before data is ready, and only when the record is
            // missing, or when an MD5 is needed and empty. After that the cache answers, even with
            // null. A found record is cached for later calls.
            if ((info == null || (needMd5 && TextUtils.isEmpty(info.manifestMd5))) && !localApkDataReady) {
                info = ApkUtil.getInstalledApkInfo(packageName);
                if (info != null) {
                    this.installedApks.put(packageName, info);
                }
            }
        }
        return info;
    }
}
