/*
 * Describes one download task (an app APK, a plugin or another type) by adding app identity,
 * incremental patch ("sll") data, host and caller info and statistics to inherited fields such as
 * ticket, savePath, filePath and downloadState. Factory methods build it from a SimpleAppModel or
 * a PluginDownloadInfo. finishDownload turns a COMPLETE download into SUCC, merging a patch into a
 * full APK when sllUpdate is 1. refreshLocalState can instead adopt a valid APK already on disk.
 * The state queries combine downloadState with whether filePath exists on disk, and statistics are
 * tagged through applyStatInfo.
 */
package com.tencent.assistant.download;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.Global;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.plugin.mgr.PluginUtils;
import com.tencent.assistant.st.StatConfig;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.patch.ApkPatchUtils;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.downloadsdk.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Download task model that adds app metadata, statistics and download type specific logic
 * on top of {@link SimpleDownloadInfo}.
 */
public class DownloadInfo extends SimpleDownloadInfo implements Cloneable, Comparable {

    public long appId;
    public long apkId;
    public String packageName;
    public int versionCode;
    public String versionName;
    /**
     * Patch download URLs. fromAppModelWithUiType fills this from the model's patch list, or adds
     * the single patchUrl when StringUtils.hasNonEmptyFirst rejects that list.
     */
    public List<String> sllApkUrlList;
    public long sllFileSize;
    public String sllFileMd5;
    /**
     * 1 marks a patch download that finishDownload merges; any other value is handled as a full
     * APK.
     */
    public int sllUpdate; // SLL status
    public long localFlag;
    public int isUpdate; // 1-update, 0-install
    /**
     * Copied from the model's signatureMd5.
     */
    public String signatrue;
    public boolean autoInstall;
    public String taskId;

    /**
     * Host app identity, filled by readFromBundle; the defaults are empty strings.
     */
    public String hostAppId;
    public String hostPackageName;
    public String hostVersionCode;

    /**
     * via, uin and uinType also come from readFromBundle; channelId comes from the model and feeds
     * applyStatInfo's sourceTag.
     */
    public String via;
    public String uin;
    public String uinType;
    public String channelId;

    public byte actionFlag;

    /**
     * The wise update types keep APK priority at NORMAL and hide the task through isHidden.
     */
    public UIType uiType;
    public String sdkId;
    /**
     * Copied from the model by fromAppModelWithUiType.
     */
    public int minQLauncherVersionCode;
    public int maxQLauncherVersionCode;
    public int themeVersionCode;

    /**
     * When positive, it is added to the APK and merged file names.
     */
    public int grayVersionCode;

    public int apkSourceFlag;
    public byte extraFlag;
    public long extraSize;
    public int apkFlag;
    /** The download SDK's code of the last failure, 0 otherwise. */
    public int errorCode;

    public String apkMd5;
    public byte appType;
    public int downloadScene;
    public int updateFlag;
    public String updateExtra;
    /** The app's category, which download advice is matched against. */
    public long categoryId;

    private boolean updatePending;
    private Object lock;

    /**
     * Caller-facing strings default to empty, autoInstall to true and uiType to NORMAL;
     * packageName, apkMd5 and the inherited fields keep their own defaults.
     */
    public DownloadInfo() {
        this.appId = 0;
        this.versionName = null;
        this.sllApkUrlList = new ArrayList<String>();
        this.sllFileSize = 0;
        this.sllFileMd5 = "";
        this.sllUpdate = 0;
        this.apkId = 0;
        this.localFlag = 0;
        this.isUpdate = 0;
        this.signatrue = null;
        this.autoInstall = true;
        this.hostAppId = "";
        this.hostPackageName = "";
        this.hostVersionCode = "";
        this.via = "";
        this.taskId = "";
        this.uin = "";
        this.uinType = "";
        this.channelId = "";
        this.actionFlag = 0;
        this.uiType = UIType.NORMAL;
        this.sdkId = "";
        this.minQLauncherVersionCode = 0;
        this.maxQLauncherVersionCode = 0;
        this.themeVersionCode = 0;
        this.grayVersionCode = 0;
        this.updatePending = false;
        this.lock = new Object();
    }

    /**
     * APK names follow package_version[_gray] with .patch for incremental updates, else .apk. For
     * example, package com.x with version 12 and gray 3 as a patch gives com.x_12_3.patch. Plugins
     * use PluginUtils's name, and every other type uses the bare package name.
     */
    public String getFileName() {
        String fileName = "";
        switch (downloadType) {
            case APK:
                if (grayVersionCode <= 0) {
                    // The suffix follows sllUpdate at call time, so calling resetSllUpdate or
                    // setSllUpdate changes the name returned.
                    return isSllUpdate() ? packageName + "_" + versionCode + ".patch" : packageName + "_" + versionCode + ".apk";
                } else {
                    return isSllUpdate() ? packageName + "_" + versionCode + "_" + grayVersionCode + ".patch" : packageName + "_" + versionCode + "_" + grayVersionCode + ".apk";
                }
            case PLUGIN:
                fileName = PluginUtils.getPluginPlgName(packageName, versionCode);
                break;
            default:
                return packageName;
        }
        return fileName;
    }

    /**
     * Both branches return FileUtil.getDynamicAPKDir(), so every download type shares one
     * directory.
     */
    public static String getDynamicApkDir(DownloadType downloadType) {
        if (downloadType == DownloadType.PLUGIN) {
            return FileUtil.getDynamicAPKDir();
        }
        return FileUtil.getDynamicAPKDir();
    }

    // File name of the APK merged from an incremental patch.
    private String getMergedFileName() {
        if (grayVersionCode <= 0) {
            // For example, com.x at version 12 gives com.x_12_2.apk, and with gray 3 it gives
            // com.x_12_3_2.apk; the _2 keeps it apart from the .apk name that getFileName returns.
            return packageName + "_" + versionCode + "_2.apk";
        }
        return packageName + "_" + versionCode + "_" + grayVersionCode + "_2.apk";
    }

    /**
     * APK downloads get HIGH unless the ui type is a wise update, which stays NORMAL; plugins get
     * URGENT and every other type gets NORMAL.
     */
    public static DownloadTask.PRIORITY getPriority(DownloadType downloadType, UIType uiType) {
        DownloadTask.PRIORITY priority = DownloadTask.PRIORITY.NORMAL;
        switch (downloadType) {
            case APK:
                priority = isWiseUpdateType(uiType) ? DownloadTask.PRIORITY.NORMAL : DownloadTask.PRIORITY.HIGH;
                break;
            case PLUGIN:
                priority = DownloadTask.PRIORITY.URGENT;
                break;
            default:
                priority = DownloadTask.PRIORITY.NORMAL;
                break;
        }
        return priority;
    }

    /**
     * Checks filePath, the finished file, not savePath; returns false when filePath is null or
     * empty.
     */
    public boolean isLocalFileExists() {
        boolean exists = false;
        String path = filePath;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                exists = true;
            }
        }
        return exists;
    }

    /** @deprecated Use {@link #needsDownload()} instead. */
    @Deprecated
    public boolean checkNeedsDownload() {
        return needsDownload();
    }

    /**
     * True for any state other than SUCC, INSTALLING and INSTALLED, or in those finished states
     * when filePath still exists on disk; a finished task whose file is gone returns false.
     */
    public boolean needsDownload() {
        boolean needs = false;
        if (isIncomplete()) {
            needs = true;
        } else if (filePath != null && new File(filePath).exists()) {
            needs = true;
        }
        return needs;
    }

    public static DownloadInfo fromAppModel(SimpleAppModel appInfo, StatInfo statInfo) {
        return fromAppModelWithUiType(appInfo, statInfo, UIType.NORMAL);
    }

    /**
     * Registers each listener with AppStateDispatcher under the model's ticket before building; a
     * null appInfo registers nothing and still yields null.
     */
    public static DownloadInfo fromAppModelWithListeners(SimpleAppModel appInfo, StatInfo statInfo, AppStateListener... listeners) {
        if (appInfo != null && listeners != null) {
            for (AppStateListener listener : listeners) {
                AppStateDispatcher.getInstance().registerListener(appInfo.getTicket(), listener);
            }
        }
        return fromAppModelWithUiType(appInfo, statInfo, UIType.NORMAL);
    }

    public static DownloadInfo fromAppModelWithUiType(SimpleAppModel model, StatInfo statInfo, UIType uiType) {
        // A null model gives null, so callers must check the result.
        if (model == null) {
            return null;
        }
        DownloadInfo info = new DownloadInfo();
        info.uiType = uiType;
        info.downloadType = DownloadType.APK;
        info.ticket = model.getTicket();
        // Falls back to the package name, so the ticket is empty only if both are.
        if (TextUtils.isEmpty(info.ticket)) {
            info.ticket = model.packageName;
        }
        LocalApkInfo localApk = ApkResourceManager.getInstance().getLocalApkInfo(model.packageName);
        // Counts as an update when the update engine reports one, or when the installed APK's
        // versionCode is lower (for example, installed 10 and model 12). Only then can sllUpdate
        // become 1, from model.isUpdatable(); a fresh install keeps sllUpdate at 0.
        if (AppUpdateInfoEngine.getInstance().hasUpdate(model.packageName) || (localApk != null && localApk.mVersionCode < model.versionCode)) {
            info.isUpdate = 1;
            if (model.isUpdatable()) {
                info.sllUpdate = 1;
            } else {
                info.sllUpdate = 0;
            }
        } else {
            info.isUpdate = 0;
        }
        info.appId = model.appId;
        info.apkId = model.apkId;
        info.packageName = model.packageName;
        info.categoryId = model.categoryId;
        info.name = model.appName;
        info.url = model.iconUrl;
        info.versionName = model.versionName;
        info.versionCode = model.versionCode;
        // Uses the model's URL list when StringUtils.hasNonEmptyFirst accepts it; otherwise it
        // adds the single apkUrl.
        if (StringUtils.hasNonEmptyFirst(model.apkUrlList)) {
            info.extraUrls.addAll(model.apkUrlList);
        } else {
            info.extraUrls.add(model.apkUrl);
        }
        info.declaredSize = model.fileSize;
        info.extraSize = model.extraSize;
        info.signatrue = model.signatureMd5;
        if (StringUtils.hasNonEmptyFirst(model.patchUrlList)) {
            info.sllApkUrlList.addAll(model.patchUrlList);
        } else {
            info.sllApkUrlList.add(model.patchUrl);
        }
        info.sllFileSize = model.patchSize;
        info.sllFileMd5 = model.patchMd5;
        info.extraFlag = model.extraFlag;
        info.apkFlag = model.apkFlag;
        if (statInfo != null) {
            // callerVia and callerUin are copied only here; applyStatInfo copies the rest.
            info.statInfo.callerVia = statInfo.callerVia;
            info.statInfo.callerUin = statInfo.callerUin;
            // This runs before channelId and actionFlag are copied, but with a non-null source its
            // sourceTag and sourceType overwrite those defaults anyway.
            info.applyStatInfo(statInfo);
        }
        info.apkSourceFlag = model.apkSourceFlag;
        info.localFlag = model.localFlag;
        info.progress.priority = DownloadTask.PRIORITY.NORMAL;
        // percent is seeded with a random 1 to 3 rather than real progress; getSlotIndex reads it
        // back for resumable tasks.
        info.progress.percent = randomSlotIndex(info);
        info.channelId = model.channelId;
        info.grayVersionCode = model.grayVersionCode;
        info.actionFlag = model.actionFlag;
        info.sdkId = model.sdkId;
        info.lastUpdateTime = model.updateTime;
        info.minQLauncherVersionCode = model.minQLauncherVersionCode;
        info.maxQLauncherVersionCode = model.maxQLauncherVersionCode;
        info.themeVersionCode = model.themeVersionCode;
        return info;
    }

    /**
     * No null check, so a null pluginInfo throws NullPointerException. The ticket is the plugin
     * package name, the state starts at INIT and the uiType is PLUGIN_PREDOWNLOAD.
     */
    public static DownloadInfo fromPluginModel(PluginDownloadInfo pluginInfo) {
        DownloadInfo info = new DownloadInfo();
        info.downloadType = DownloadType.PLUGIN;
        info.appId = pluginInfo.pluginId;
        info.packageName = pluginInfo.pluginPackageName;
        info.versionCode = pluginInfo.version;
        info.name = pluginInfo.name;
        info.declaredSize = pluginInfo.fileSize;
        info.extraUrls.add(pluginInfo.downUrl);
        info.downloadState = DownloadState.INIT;
        info.ticket = pluginInfo.getPluginPackageName();
        info.uiType = UIType.PLUGIN_PREDOWNLOAD;
        return info;
    }

    /**
     * nextInt(3) yields 0 to 2, so a non-null task gets 1, 2 or 3 and a null task gets 0.
     */
    public static int randomSlotIndex(DownloadInfo downloadInfo) {
        int slotIndex = 0;
        Random random = new Random();
        if (downloadInfo != null) {
            slotIndex = random.nextInt(3) + 1;
        }
        return slotIndex;
    }

    @Override
    public DownloadInfo clone() {
        DownloadInfo newInfo = null;
        try {
            newInfo = (DownloadInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        if (progress != null) {
            newInfo.progress = progress.clone();
        }
        return newInfo;
    }

    /**
     * Sets savePath, where the download is written; filePath is assigned only when the download
     * finishes or a valid file is found on disk.
     */
    public void setDownloadPath(String downloadPath) {
        this.savePath = downloadPath;
    }

    /**
     * Returns true only when savePath exists, the state is COMPLETE, and either the patch merge
     * returns 0 or the download is a full APK; the state then becomes SUCC and resourceVersion
     * takes the current time. Any exception is printed and gives false. It is synchronized on the
     * instance.
     */
    public synchronized boolean finishDownload() {
        boolean success = false;
        try {
            boolean legal = isDownloadPathValid();
            if (Global.isDev()) {
                XLog.d("DownloadTag", "ticket:" + ticket + ",islegal:" + legal + ",downloadpath:" + savePath + ",state:" + downloadState);
            }
            if (legal) {
                LocalApkInfo localApk = ApkResourceManager.getInstance().getLocalApkInfo(packageName);
                String installedApkPath = null;
                if (localApk != null) {
                    installedApkPath = localApk.mLocalFilePath;
                }
                if (downloadState == DownloadState.COMPLETE) {
                    // filePath is set to the merged name before the branch, so a failed merge
                    // leaves filePath at that path while the state stays COMPLETE.
                    filePath = getDynamicApkDir(downloadType) + File.separator + getMergedFileName();
                    if (Global.isDev()) {
                        XLog.d("DownloadTag", "ticket:" + ticket + ",sllUpdate:" + sllUpdate + ",merge final path:" + filePath);
                    }
                    if (sllUpdate == 1) {
                        // installPatch gets this task, the merged output path and the downloaded
                        // patch at savePath; 0 means it succeeded.
                        if (ApkPatchUtils.installPatch(this, filePath, savePath) == 0) {
                            downloadState = DownloadState.SUCC;
                            resourceVersion = System.currentTimeMillis();
                            success = true;
                        }
                    } else {
                        // A full APK is used in place: filePath becomes savePath.
                        filePath = savePath;
                        downloadState = DownloadState.SUCC;
                        resourceVersion = System.currentTimeMillis();
                        success = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    private boolean isDownloadPathValid() {
        if (!TextUtils.isEmpty(savePath)) {
            return new File(savePath).exists();
        }
        return false;
    }

    /**
     * Returns 1 when a SUCC task's filePath still exists, and 2 when an APK task adopts a valid
     * file found by ApkResourceManager; otherwise it returns 0. A SUCC task with a non-empty but
     * missing filePath returns 0 without asking ApkResourceManager.
     */
    public int refreshLocalState() {
        int result = 0;
        if (downloadState == DownloadState.SUCC && !TextUtils.isEmpty(filePath)) {
            if (new File(filePath).exists()) {
                result = 1;
            }
        } else if (downloadType == DownloadType.APK) {
            String validPath = ApkResourceManager.getInstance().isApkFileValid(packageName, versionCode, grayVersionCode);
            if (!TextUtils.isEmpty(validPath)) {
                // Adopting a found file resets priority and the patch flag, so getFileName and
                // finishDownload treat the task as a full APK; INSTALLED and INSTALLING are kept
                // rather than moved back to SUCC.
                priority = 0;
                sllUpdate = 0;
                filePath = validPath;
                resourceVersion = System.currentTimeMillis();
                if (downloadState != DownloadState.INSTALLED && downloadState != DownloadState.INSTALLING) {
                    downloadState = DownloadState.SUCC;
                }
                result = 2;
            }
        }
        return result;
    }

    /**
     * resourceId is set from the current time only the first time; progress is created if missing,
     * and percent is reseeded with a random 1 to 3 on every call.
     */
    public void prepareTask() {
        if (resourceId == 0) {
            resourceId = System.currentTimeMillis();
        }
        if (progress == null) {
            progress = new DownloadProgressInfo();
        }
        progress.percent = randomSlotIndex(this);
    }

    public boolean isAppUpdate() {
        return downloadType == DownloadType.APK && isUpdate == 1;
    }

    public void resetSllUpdate() {
        sllUpdate = 0;
    }

    /**
     * Gives 2 for a fresh install (isUpdate not 1), 3 for a patch update and 1 for a full-APK
     * update; for example, isUpdate 1 with sllUpdate 0 gives 1.
     */
    public int getInstallType() {
        int type = 1;
        if (isUpdate != 1) {
            type = 2;
        } else if (isSllUpdate()) {
            type = 3;
        }
        return type;
    }

    @Override
    public int compareTo(Object other) {
        boolean newer = other != null && other instanceof DownloadInfo
                && resourceId - ((DownloadInfo) other).resourceId > 0L;
        return newer ? -1 : 1;
    }

    /**
     * Bundle.getString gives null for a missing key, which replaces the empty-string defaults; a
     * null bundle leaves every field unchanged.
     */
    public void readFromBundle(Bundle bundle) {
        if (bundle != null) {
            hostAppId = bundle.getString(ExtraKeys.sngAppId);
            hostPackageName = bundle.getString(ExtraKeys.hostPackageName);
            hostVersionCode = bundle.getString(ExtraKeys.hostVersionCode);
            via = bundle.getString(ExtraKeys.via);
            taskId = bundle.getString(ExtraKeys.taskId);
            uin = bundle.getString(ExtraKeys.uin);
            uinType = bundle.getString(ExtraKeys.uinType);
        }
    }

    /**
     * Tags statistics with this task's channelId and actionFlag first. A non-null source then
     * overwrites each listed field, sourceTag and sourceType included; traceId is kept from the
     * source, or newly generated when the source's is empty.
     */
    public void applyStatInfo(StatInfo sourceStat) {
        statInfo.sourceTag = channelId;
        statInfo.sourceType = actionFlag;
        if (sourceStat != null) {
            statInfo.scene = sourceStat.scene;
            statInfo.sourceScene = sourceStat.sourceScene;
            statInfo.appId = sourceStat.appId;
            statInfo.extraData = sourceStat.extraData;
            statInfo.searchId = sourceStat.searchId;
            statInfo.searchPreId = sourceStat.searchPreId;
            statInfo.expatiation = sourceStat.expatiation;
            statInfo.installState = sourceStat.installState;
            statInfo.sourceTag = sourceStat.sourceTag;
            statInfo.sourceType = sourceStat.sourceType;
            statInfo.slotId = sourceStat.slotId;
            statInfo.sourceSceneSlotId = sourceStat.sourceSceneSlotId;
            statInfo.recommendId = sourceStat.recommendId;
            statInfo.callerVersionCode = sourceStat.callerVersionCode;
            statInfo.rankGroupId = sourceStat.rankGroupId;
            statInfo.pushInfo = sourceStat.pushInfo;
            statInfo.contentId = sourceStat.contentId;
            if (!TextUtils.isEmpty(sourceStat.traceId)) {
                statInfo.traceId = sourceStat.traceId;
            } else {
                statInfo.traceId = StatConfig.generateStatId();
            }
        }
    }

    /**
     * Plugins always count as active; other tasks count only when they are wise updates in
     * QUEUING, DOWNLOADING, PAUSED, COMPLETE or FAIL.
     */
    public boolean isActiveTask() {
        if (downloadType == DownloadType.PLUGIN) {
            return true;
        }
        return isWiseUpdateType(uiType) && (downloadState == DownloadState.QUEUING || downloadState == DownloadState.DOWNLOADING || downloadState == DownloadState.PAUSED || downloadState == DownloadState.COMPLETE || downloadState == DownloadState.FAIL);
    }

    /**
     * COMPLETE counts as incomplete; only SUCC, INSTALLING and INSTALLED count as finished.
     */
    public boolean isIncomplete() {
        return downloadState != DownloadState.SUCC && downloadState != DownloadState.INSTALLING && downloadState != DownloadState.INSTALLED;
    }

    /**
     * INSTALLING and INSTALLED count without a file check; SUCC also needs filePath on disk.
     */
    public boolean isInstalledOrReady() {
        boolean ready = false;
        if (downloadState == DownloadState.INSTALLING || downloadState == DownloadState.INSTALLED) {
            ready = true;
        } else if (downloadState == DownloadState.SUCC) {
            String path = filePath;
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                ready = true;
            }
        }
        return ready;
    }

    /**
     * Unlike isInstalledOrReady, this needs the file on disk even when the task is installing or
     * installed.
     */
    public boolean isFileReady() {
        boolean ready = false;
        if (downloadState == DownloadState.SUCC || downloadState == DownloadState.INSTALLING || downloadState == DownloadState.INSTALLED) {
            String path = filePath;
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                ready = true;
            }
        }
        return ready;
    }

    public boolean isWiseUpdate() {
        return uiType == UIType.WISE_APP_UPDATE || uiType == UIType.WISE_SELF_UPDAET;
    }

    public static boolean isWiseUpdateType(UIType type) {
        return type == UIType.WISE_APP_UPDATE || type == UIType.WISE_SELF_UPDAET;
    }

    /**
     * Matches both wise ui types, the same test as isWiseUpdate.
     */
    public boolean isWiseSelfUpdate() {
        return uiType == UIType.WISE_APP_UPDATE || uiType == UIType.WISE_SELF_UPDAET;
    }

    public boolean isSllUpdate() {
        return sllUpdate == 1;
    }

    /**
     * Returns false for a null model or one with a lower version. It returns true when the task is
     * finished with its file gone and the channel ids differ, where two empty or null ids count as
     * equal; for example, stored "a" and model "" gives true. It also returns true when the task
     * failed with no bytes downloaded.
     */
    public boolean needsUpdateFrom(SimpleAppModel model) {
        if (model == null || model.versionCode < versionCode) {
            return false;
        }
        if (!needsDownload() && ((!TextUtils.isEmpty(model.channelId) || !TextUtils.isEmpty(channelId)) && (model.channelId == null || channelId == null || !model.channelId.equals(channelId)))) {
            return true;
        }
        if (downloadState == DownloadState.FAIL && (progress == null || progress.downloadedBytes == 0)) {
            return true;
        }
        return false;
    }

    public boolean isOutdated(SimpleAppModel model) {
        return needsUpdateFrom(model);
    }

    /** Background (wise) downloads are kept out of the download lists. */
    public boolean isHidden() {
        return isWiseUpdate();
    }

    public void updateStatInfo(StatInfo sourceStat) {
        applyStatInfo(sourceStat);
    }

    public static DownloadInfo create(SimpleAppModel appInfo, StatInfo statInfo, AppStateListener... listeners) {
        return fromAppModelWithListeners(appInfo, statInfo, listeners);
    }

    /**
     * A missing progress object counts as zero bytes.
     */
    public boolean hasNoDownloadedBytes() {
        return progress == null || progress.downloadedBytes == 0L;
    }

    public boolean isWiseAppUpdate() {
        return uiType == UIType.WISE_APP_UPDATE;
    }

    public boolean isSllUpdateFlagSet() {
        return sllUpdate == 1;
    }

    public void setSllUpdate(boolean enabled) {
        sllUpdate = enabled ? 1 : 0;
    }

    /**
     * A resumable task returns the stored percent, so progress must be non-null on that path; any
     * other task gets getProgressPercent's value.
     */
    public int getSlotIndex() {
        boolean resumable = SimpleDownloadInfo.isResumable(this, AppModelHelper.getDownloadAppState(this, true, true));
        return resumable ? progress.percent : getProgressPercent(this);
    }

    @Override
    public String toString() {
        // Lists only this class's fields, not inherited ones such as ticket or downloadState.
        return "DownloadInfo{appId=" + appId + ", apkId=" + apkId
                + ", packageName='" + packageName + "', versionCode=" + versionCode
                + ", versionName='" + versionName + "', sllApkUrlList=" + sllApkUrlList
                + ", sllFileSize=" + sllFileSize + ", sllFileMd5='" + sllFileMd5
                + "', sllUpdate=" + sllUpdate + ", localFlag=" + localFlag
                + ", isUpdate=" + isUpdate + ", signatrue='" + signatrue
                + "', autoInstall=" + autoInstall + ", hostAppId='" + hostAppId
                + "', hostPackageName='" + hostPackageName + "', hostVersionCode='" + hostVersionCode
                + "', via='" + via + "', taskId='" + taskId + "', uin='" + uin
                + "', uinType='" + uinType + "', channelId='" + channelId
                + "', actionFlag=" + actionFlag + ", uiType=" + uiType
                + ", sdkId='" + sdkId + "', minQLauncherVersionCode=" + minQLauncherVersionCode
                + ", maxQLauncherVersionCode=" + maxQLauncherVersionCode
                + ", themeVersionCode=" + themeVersionCode
                + ", grayVersionCode=" + grayVersionCode + '}';
    }
}
