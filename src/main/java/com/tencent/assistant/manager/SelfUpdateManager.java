/*
 * Coordinates updating this app itself. On creation the single instance subscribes to connectivity
 * changes and to SelfUpdateEngine callbacks and creates its helper objects. requestUpdateCheck
 * asks the engine for a check using the installed APK's info, loading that info first when it is
 * missing; the engine answers in onCheckSelfUpdateFinish, which starts a silent download unless
 * needsUpdate holds. startSelfUpdate turns the stored SelfUpdateInfo into a DownloadInfo through
 * buildAppModel and either hands it to the download UI or starts it in the background. needsUpdate
 * combines persisted settings, the running version code and the popup frequency helper.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.SelfUpdateEngine;
import com.tencent.assistant.module.callback.SelfUpdateCallback;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.model.StatInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelfUpdateManager implements SelfUpdateCallback {

    /** How a self update is offered: forced, asked for, or downloaded silently. */
    public enum SelfUpdateType {
        FORCE, NORMAL, SILENT
    }

    /**
     * Serializable description of an offered version; buildAppModel copies most of these fields
     * into a SimpleAppModel, while promptEnabled is read by needsUpdate.
     */
    public static class SelfUpdateInfo implements Serializable {

        /** app id */
        public long appId;
        /** 更新的apk的唯一id */
        public long apkId;

        /** 包名 */
        public String packageName;
        /** The channel the new version is published on: the one this install came from. */
        public String channelId;

        /** 版本号 */
        public int versionCode;

        /** 版本名 */
        public String versionName;

        /** 全量包大小 */
        public long fullSize;

        /** diff包大小 */
        public long diffSize;

        /** app icon url */
        public String iconUrl;

        /** 全量包md5 */
        public String md5;

        /** 文件大小 */
        public long fileSize;

        /** 全量包下载地址 */
        public String downloadUrl;

        /** diff包下载地址 */
        public String diffUrl;

        /** 签名信息 */
        public String signature;

        /** 最小sdk版本号 */
        public int minSdkVersion;

        /** 目标sdk版本号 */
        public int targetSdkVersion;

        /** 安装需要的权限列表 */
        public ArrayList<String> permissionList = new ArrayList<String>();

        /** 截屏图片url列表 */
        public ArrayList<String> screenshotUrls = new ArrayList<String>();

        /** 变更日志 */
        public String changeLog = null;

        /** sha1 */
        public String sha1;

        /** 描述信息 */
        public String description;

        /** 是否提醒升级 */
        public boolean promptEnabled = false;

        public int level = 1;

        public long expireTime = 0;

        /** 扩展位 */
        public String extra = null;

        /** app主分类信息 */
        public String category = null;

        /**
         * E.g. fullSize 20 MB and diffSize 3 MB give 3 MB when isDiffUpdate holds and 20 MB
         * otherwise.
         */
        public long getUpdateSize() {
            return isDiffUpdate() ? diffSize : fullSize;
        }

        /**
         * A diff is used only if the update_isdiff setting (default true) is on, diffUrl is
         * non-empty and the installed APK path names an existing file; even then it is refused
         * when a DownloadInfo exists under getAppMd5's ticket with sllUpdate other than 1.
         */
        public boolean isDiffUpdate() {
            int settingdiff = 1;
            // Holds a file path, not a checksum; null when no local APK info is loaded.
            String localMd5 = SelfUpdateManager.getInstance().getLocalFilePath();
            int localFileStatus = 1;
            if (TextUtils.isEmpty(localMd5)) {
                localFileStatus = 0;
            } else {
                File localFile = new File(localMd5);
                if (!localFile.exists())
                    localFileStatus = 0;
            }

            SettingsManager setting = SettingsManager.getInstance();
            settingdiff = setting.getBoolean(
                    "update_isdiff", true) ? 1 : 0;

            int diffStatus = !TextUtils.isEmpty(diffUrl) ? 1 : 0;
            if (settingdiff != 0 && diffStatus != 0 && localFileStatus != 0) {
                // Reaching here implies local APK info is loaded, so getAppMd5 returns the app
                // model's download ticket rather than its fixed default.
                DownloadInfo downloadInfo = DownloadProxy.getInstance()
                        .getDownloadInfo(SelfUpdateManager.getInstance().getAppMd5());
                return downloadInfo == null || downloadInfo.sllUpdate == 1;
            }
            return false;
        }

    }

    private static SelfUpdateManager instance;

    /**
     * Last DownloadInfo built by prepareDownloadInfo; getDownloadInfo, isSelfUpdateDownloading and
     * onDownloadFailed all use it.
     */
    private DownloadInfo downloadInfo = null;

    /**
     * Set by setUpdateInfo or filled lazily from the engine by getUpdateInfo; startSelfUpdate and
     * prepareDownloadInfo read the field directly and return early while it is still null.
     */
    SelfUpdateManager.SelfUpdateInfo updateInfo = null;

    /**
     * While null, requestUpdateCheck loads it through ApkResourceManager first, getLocalFilePath
     * returns null and getAppMd5 returns its fixed default.
     */
    LocalApkInfo localApkInfo;

    /**
     * Read once at construction; needsUpdate compares the newest version code against it.
     */
    private int currentVersionCode = 0;

    private boolean forceDownloading = false;

    private SimpleAppModel appModel;

    /**
     * Overwritten on each prepareDownloadInfo call; isSelfUpdateDownloading returns false while it
     * is SILENT.
     */
    SelfUpdateManager.SelfUpdateType updateType = SelfUpdateManager.SelfUpdateType.SILENT;

    /**
     * Only blocks the prompt branch of needsUpdate; a forced update or a force download still
     * counts as needed.
     */
    private boolean installing = false;

    private NetworkMonitor.ConnectivityChangeListener connectivityListener;

    private boolean updateChecked = false;

    /**
     * Static, yet assigned in the constructor; getInstance runs that constructor once, so both
     * helpers belong to the single instance.
     */
    private static SelfUpdatePopupState frequencyChecker;

    private static SelfUpdateExitState installCallback;

    /**
     * Registering with ConnectionManager and SelfUpdateEngine here means the first getInstance
     * call is what subscribes the manager to both.
     */
    private SelfUpdateManager() {

        connectivityListener = new SelfUpdateNetworkListener(this);
        currentVersionCode = DeviceInfo.getAppVersionCode();
        ConnectionManager.getInstance().addConnectivityListener(
                connectivityListener);
        SelfUpdateEngine.getInstance().register(this);
        frequencyChecker = new SelfUpdatePopupState(this);
        installCallback = new SelfUpdateExitState(this);
    }

    public static synchronized SelfUpdateManager getInstance() {
        if (instance == null) {
            instance = new SelfUpdateManager();
        }
        return instance;
    }

    /**
     * Returns false only when no update info is stored or no DownloadInfo could be built; a silent
     * update that is skipped below still returns true.
     */
    public boolean startSelfUpdate(SelfUpdateManager.SelfUpdateType type) {
        if (!(updateInfo != null)) {
            return false;
        }
        downloadInfo = prepareDownloadInfo(type);
        if (downloadInfo == null) {
            return false;
        }
        XLog.d("SelfUpdateManager", "startSelfUpdate:uiType:"
                + downloadInfo.uiType + ",downloadInfo:" + downloadInfo);

        // Non-silent types only refresh the download UI here; this method starts a download itself
        // only on the silent path.
        if (type != SelfUpdateManager.SelfUpdateType.SILENT) { // 普通升级
            DownloadUiManager.getInstance().updateDownloadUi(downloadInfo,
                    downloadInfo.uiType);
        } else { // 静默升级
            boolean startNewSilentDownload = true; // 是否开始新的后台下载
            boolean hasFgDownload = false; // 是否有前台任务

            List<DownloadInfo> existingDownloadTasks = DownloadProxy.getInstance()
                    .getDownloadInfoListByPackage(AstApp.getInstance().getPackageName());
            if (existingDownloadTasks != null && !existingDownloadTasks.isEmpty()) {
                for (DownloadInfo existDownloadTask : existingDownloadTasks) {
                    // Any existing task for this package at the same or higher version, in any
                    // state, suppresses the new one; e.g. a task at 120 blocks a silent download
                    // of 118.
                    if (existDownloadTask != null
                            && existDownloadTask.versionCode >= downloadInfo.versionCode) {
                        startNewSilentDownload = false;
                    }
                    // A task shown with the NORMAL UI counts as foreground whatever its version.
                    if (!hasFgDownload && existDownloadTask != null
                            && existDownloadTask.uiType == SimpleDownloadInfo.UIType.NORMAL) {
                        hasFgDownload = true;
                    }
                }
            }

            // 已存在相同或更高版本号的任务
            // 或前台任务
            if (startNewSilentDownload && !hasFgDownload) {
                DownloadProxy.getInstance().startDownload(downloadInfo);
            }
        }

        return true;
    }

    /**
     * Rebuilds appModel from localApkInfo and updateInfo on every call and records type as
     * updateType, which isSelfUpdateDownloading later checks.
     */
    public DownloadInfo prepareDownloadInfo(SelfUpdateManager.SelfUpdateType type) {
        if (!(updateInfo != null)) {
            return null;
        }

        updateType = type;
        appModel = buildAppModel(localApkInfo, updateInfo);
        if (appModel != null) {
            downloadInfo = DownloadInfo.fromAppModel(appModel, null);
            downloadInfo.autoInstall = false; // 务必不能自动安装
        } else {// appModel为null，打日志
            StatInfo statInfo = new StatInfo(downloadInfo.apkId,
                    2016, 0, null, 0);
            statInfo.scene = 2016;
            downloadInfo.applyStatInfo(statInfo);
        }

        if (downloadInfo != null) {
            // SILENT maps to WISE_SELF_UPDAET, and FORCE or NORMAL map to NORMAL; autoInstall
            // stays false either way.
            downloadInfo.uiType = updateType == SelfUpdateManager.SelfUpdateType.SILENT ? SimpleDownloadInfo.UIType.WISE_SELF_UPDAET
                    : SimpleDownloadInfo.UIType.NORMAL;
            if (downloadInfo.uiType == SimpleDownloadInfo.UIType.NORMAL) {
                downloadInfo.autoInstall = false; // 务必不能自动安装
            }
        }
        return downloadInfo;
    }

    /**
     * Answers only for a prepared, non-silent update, by passing its ticket to
     * DownloadUiManager.installDownloaded with false; otherwise returns false.
     */
    public boolean isSelfUpdateDownloading() {
        if (downloadInfo != null) {
            if (updateType != SelfUpdateManager.SelfUpdateType.SILENT) {
                return DownloadUiManager.getInstance().installDownloaded(
                        downloadInfo.ticket, false);
            }
        }
        return false;
    }

    // 自更新下载失败的处理函数
    public synchronized boolean onDownloadFailed() {
        XLog.d("SelfUpdateManager", "updateDownloadFail:downloadinfo:"
                + downloadInfo);
        DownloadProxy.getInstance().onDownloadFail(downloadInfo);
        return true;
    }

    public void checkUpdate(boolean forceDl) {
        requestUpdateCheck(forceDl, false);
    }

    /**
     * forceDl is kept in the field while the persisted update_force_downloading flag is reset to
     * false; when local APK info is missing the check is deferred to LocalApkInfoLoadedCallback,
     * which receives only this manager and onlyForCanUpdate.
     */
    public void requestUpdateCheck(boolean forceDl, boolean onlyForCanUpdate) {
        setForceDownloading(forceDl);
        SettingsManager.getInstance().saveValue(
                "update_force_downloading", false);
        if (localApkInfo != null) {
            SelfUpdateEngine.getInstance().checkSelfUpdate(
                    localApkInfo.manifestMd5, isForceDownloading(),
                    onlyForCanUpdate, localApkInfo.mInstallDate);
        } else {
            ApkResourceManager.getInstance().getSelfInfo(
                    new LocalApkInfoLoadedCallback(this, onlyForCanUpdate));
        }
    }

    public void setUpdateInfo(SelfUpdateManager.SelfUpdateInfo update) {
        updateInfo = update;
        // When the update_force setting is on, the popup frequency helper is not given the new
        // info.
        if (!isForceUpdate()) {
            frequencyChecker.applyUpdateInfo(update);
        }
    }

    public SelfUpdateManager.SelfUpdateInfo getUpdateInfo() {
        // Falls back to the engine's copy and caches it; a null answer is retried on the next
        // call.
        if (updateInfo == null) {
            updateInfo = SelfUpdateEngine.getInstance().getUpdateInfo();
        }
        return updateInfo;
    }

    public String getLocalFilePath() {
        if (localApkInfo != null) {
            return localApkInfo.mLocalFilePath;
        }
        return null;
    }

    public String getAppName() {
        if (localApkInfo != null) {
            return localApkInfo.mAppName;
        }
        // The fallback name comes from an app string resource when no local APK info is loaded.
        return AstApp.getInstance().getString(2131361813);
    }

    public String getAppMd5() {
        String md5 = "000000";
        if (localApkInfo != null) {
            // appModel is built lazily here and reused afterwards, so the ticket follows whichever
            // model prepareDownloadInfo built last.
            if (appModel == null) {
                appModel = buildAppModel(localApkInfo, updateInfo);
            }
            md5 = appModel.getDownloadTicket();
        }
        return md5;
    }

    public void setForceDownloading(boolean forceDownloading) {
        this.forceDownloading = forceDownloading;
    }

    public boolean isForceDownloading() {
        return forceDownloading;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * True if a force download was requested; otherwise it needs a newer stored version code,
     * stored update info, and either the update_force setting or an enabled prompt that the
     * frequency helper allows while not installing. E.g. newest 120 against current 110, with the
     * prompt on and the popup allowed, gives true; newest 110 gives false.
     */
    public boolean needsUpdate() {
        boolean forceUpdate = this.isForceUpdate();
        int newestVersionCode = this.getNewestVersionCode();
        return this.isForceDownloading()
                || (newestVersionCode > currentVersionCode
                        && updateInfo != null
                        && (forceUpdate || (updateInfo.promptEnabled
                                && this.frequencyChecker
                                        .canPopupVersion(newestVersionCode) && !this.installing)));
    }

    public boolean isForceUpdate() {
        return SettingsManager.getInstance().getBoolean(
                "update_force", false);
    }

    public int getNewestVersionCode() {
        return SettingsManager.getInstance().getInt(
                "update_newest_versioncode", 0);
    }

    /**
     * Never returns null: it starts from the local APK's model, or an empty one, and overlays the
     * update fields; an empty iconUrl is replaced by a fixed icon URL.
     */
    public static SimpleAppModel buildAppModel(LocalApkInfo localApkInfo,
            SelfUpdateManager.SelfUpdateInfo updateInfo) {

        SimpleAppModel appModel = localApkInfo == null ? new SimpleAppModel()
                : new SimpleAppModel(localApkInfo);

        if (updateInfo != null) {
            appModel.apkId = updateInfo.apkId;
            appModel.appId = updateInfo.appId;
            if (!TextUtils.isEmpty(updateInfo.iconUrl)) {
                appModel.iconUrl = updateInfo.iconUrl;
            } else {
                appModel.iconUrl = "http://appimg.example/android/icon_72.png";
            }
            appModel.versionCode = updateInfo.versionCode;
            appModel.versionName = updateInfo.versionName;
            appModel.md5 = updateInfo.md5;
            appModel.fileSize = updateInfo.fileSize;
            appModel.changelog = updateInfo.changeLog;
            appModel.apkUrl = updateInfo.downloadUrl;
            appModel.sha1 = updateInfo.sha1;
            appModel.permissionList = updateInfo.permissionList;
            appModel.fullSize = updateInfo.fullSize;
            appModel.description = updateInfo.description;
            appModel.diffUrl = updateInfo.diffUrl;
            appModel.screenshotUrls = updateInfo.screenshotUrls;
            appModel.diffSize = updateInfo.diffSize;
            appModel.signature = updateInfo.signature;
            appModel.minSdkVersion = updateInfo.minSdkVersion;
            appModel.targetSdkVersion = updateInfo.targetSdkVersion;
            appModel.category = updateInfo.category;
        }
        return appModel;

    }

    /**
     * When needsUpdate is true nothing is started here. Otherwise a silent download is attempted,
     * but only after a check that succeeded with new update info.
     */
    @Override
    public void onCheckSelfUpdateFinish(int flag, int errorCode,
            SelfUpdateManager.SelfUpdateInfo updateInfo) {

        if (SelfUpdateManager.getInstance().needsUpdate()) {
            ;
        } else if (errorCode == 0 && updateInfo != null) {
            SelfUpdateManager.getInstance().startSelfUpdate(
                    SelfUpdateManager.SelfUpdateType.SILENT);
        }
    }

    public SelfUpdatePopupState getFrequencyChecker() {
        return frequencyChecker;
    }

    public SelfUpdateExitState getInstallCallback() {
        return installCallback;
    }

    public boolean isInstalling() {
        return installing;
    }

    /**
     * Looks up a local APK record for this package at the given version code; true only when one
     * exists with a non-empty file path.
     */
    public boolean isLocalApkAvailable(final int localVc) {
        final LocalApkInfo localApk = ApkResourceManager.getInstance()
                .getLocalApkInfoByFileName(
                        AstApp.getInstance().getPackageName(), localVc, 0);
        return localApk != null
                && !TextUtils.isEmpty(localApk.mLocalFilePath);
    }

    public void setUpdateChecked(boolean updateChecked) {
        this.updateChecked = updateChecked;
    }

    /**
     * Same as requestUpdateCheck, under another name.
     */
    public void checkSelfUpdate(boolean forceDl, boolean onlyForCanUpdate) {
        requestUpdateCheck(forceDl, onlyForCanUpdate);
    }

    public boolean isUpdateForced() {
        return isForceUpdate();
    }

    /** True when the offered version's APK is already on the device. */
    public boolean isUpdateDownloaded() {
        return getUpdateInfo() != null && isLocalApkAvailable(getUpdateInfo().versionCode);
    }

    /** Turns the offered update's prompt on or off. */
    public void setNeedPrompt(boolean needPrompt) {
        // getUpdateInfo may first pull the info from the engine, so the flag can be set even
        // before setUpdateInfo runs.
        if (getUpdateInfo() != null) {
            getUpdateInfo().promptEnabled = needPrompt;
        }
    }

    /** True once the user chose "later" for the offered version. */
    public boolean isUpdateIgnored() {
        return installCallback.clickLater;
    }

    /**
     * Only forwards to setUpdateChecked.
     */
    public void setDialogShown(boolean shown) {
        setUpdateChecked(shown);
    }
}
