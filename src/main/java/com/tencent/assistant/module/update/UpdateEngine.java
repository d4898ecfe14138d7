/*
 * A singleton request engine that drives the auto-download exchange with the server. init
 * registers a package-scan callback, and when the scan finishes it starts AutoDownloadRequestTask.
 * That task calls the build methods here, sends the request and records its sequence number in
 * requestId. onRequestSuccessed accepts only the reply with that number, feeds it to the shared
 * AutoDownloadState and then notifies WiseDownloadManager. The public getters filter the state's
 * lists further against installed packages and the user's ignore set, and removeInstalledApp trims
 * entries matching a given package name and version.
 */
package com.tencent.assistant.module.update;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.ApkSorter;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.JceRequestEngine;
import com.tencent.assistant.module.SetUserProfileEngine;
import com.tencent.assistant.module.wisedownload.WiseDownloadManager;
import com.tencent.assistant.protocol.jce.AppInfoForIgnore;
import com.tencent.assistant.protocol.jce.AppInfoForUpdate;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateRequest;
import com.tencent.assistant.protocol.jce.GetAutoDownloadResponse;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UpdateEngine extends JceRequestEngine {

    private static UpdateEngine instance = null;

    /**
     * Sequence number of the latest sent request, -1 before any is sent. Each new request
     * overwrites it, so replies to earlier requests no longer match.
     */
    int requestId = -1;

    private ApkResCallback.Stub apkResCallback = new InstalledApkCallback(this);

    /**
     * Shared with AutoDownloadRequestTask and InstalledApkCallback, which reach it directly from
     * worker threads.
     */
    AutoDownloadState autoDownloadState = new AutoDownloadState();

    /**
     * Read by buildSelfUpdateRequest to fill the self-update part of the request.
     */
    LocalApkInfo selfInfo;

    private UpdateEngine() {
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct requestStruct, JceStruct responseStruct) {
        GetAutoDownloadResponse autoDownloadResponse;
        // A reply is applied only when its sequence number matches requestId, its body is a
        // GetAutoDownloadResponse and ret is 0; anything else is dropped silently.
        if (this.requestId == seq && responseStruct != null && (responseStruct instanceof GetAutoDownloadResponse) && (autoDownloadResponse = (GetAutoDownloadResponse) responseStruct) != null && autoDownloadResponse.ret == 0) {
            if (this.autoDownloadState == null) {
                this.autoDownloadState = new AutoDownloadState();
            }
            if (Global.isDev()) {
                XLog.d("Box", "Auto download update engine.onRequestSuccessed.resp:" + autoDownloadResponse);
            }
            // The state is updated first, which also stores the new switches. The manager is
            // notified afterwards, so it reads the updated switches and lists into every condition.
            this.autoDownloadState.onAutoDownloadResponse(autoDownloadResponse);
            WiseDownloadManager.getInstance().onSwitchChanged();
            WiseDownloadManager.getInstance().refreshConditions();
        }
    }

    /**
     * Failures leave the current state and requestId as they are.
     */
    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct requestStruct, JceStruct responseStruct) {
    }

    /** Drops the matching entry from the self, update and new app lists. */
    final void removeInstalledApp(String name, int versionCode) {
        // A blank name or missing state does nothing. Each of the three lists is searched and
        // trimmed on its own, so an entry that matches in more than one list is removed from each.
        if (!TextUtils.isEmpty(name) && this.autoDownloadState != null) {
            AutoDownloadInfo selfInfo = findMatchingInfo(name, versionCode, this.autoDownloadState.getSelfList());
            if (selfInfo != null) {
                this.autoDownloadState.removeSelfInfo(selfInfo);
            }
            AutoDownloadInfo updateInfo = findMatchingInfo(name, versionCode, this.autoDownloadState.getUpdateList());
            if (updateInfo != null) {
                this.autoDownloadState.removeUpdateInfo(updateInfo);
            }
            AutoDownloadInfo newAppInfo = findMatchingInfo(name, versionCode, this.autoDownloadState.getNewAppList());
            if (newAppInfo != null) {
                this.autoDownloadState.removeNewAppInfo(newAppInfo);
            }
        }
    }

    private AutoDownloadInfo findMatchingInfo(String name, int versionCode, List<AutoDownloadInfo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (AutoDownloadInfo autoDownloadInfo : list) {
            // Matches when name ends with the entry's package name and the version codes are
            // equal, and the first such entry wins. Example: at the same version, the name
            // "com.a.b" matches an entry "a.b" as well as an entry "com.a.b".
            if (name.endsWith(autoDownloadInfo.packageName) && versionCode == autoDownloadInfo.versionCode) {
                return autoDownloadInfo;
            }
        }
        return null;
    }

    public static synchronized UpdateEngine getInstance() {
        if (instance == null) {
            instance = new UpdateEngine();
        }
        return instance;
    }

    public void init() {
        // Registering the callback is what leads to the first auto-download request, through
        // onLoadInstalledApkSuccess.
        ApkResourceManager.getInstance().registerApkResCallback(this.apkResCallback);
        SetUserProfileEngine.getInstance().syncDownloadSwitches();
    }

    final void requestAutoDownload() {
        // Runs the build-and-send steps on a temporary thread rather than on the caller's thread.
        TemporaryThreadManager.get().start(new AutoDownloadRequestTask(this));
    }

    ArrayList<AppInfoForUpdate> buildUpdateInfos(boolean onlyToday) {
        List<LocalApkInfo> localApkInfos = ApkResourceManager.getInstance().getLocalApkInfos();
        // Sorting by launch time happens before the today filter, which keeps that order.
        ApkSorter.sortByLaunchTime(localApkInfos);
        if (onlyToday) {
            localApkInfos = filterInstalledToday(localApkInfos);
        }
        if (localApkInfos == null || localApkInfos.isEmpty()) {
            // When there are no apps, or none installed today in incremental mode, the result is
            // null rather than an empty list, and the request then carries a null update list.
            return null;
        }
        return toAppInfoForUpdate(localApkInfos);
    }

    final ArrayList<AppInfoForIgnore> buildIgnoreInfos() {
        Set<IgnoredAppInfo> ignoreSet = AppUpdateInfoEngine.getInstance().getIgnoreSet();
        if (ignoreSet == null || ignoreSet.isEmpty()) {
            return null;
        }
        ArrayList<AppInfoForIgnore> arrayList = new ArrayList<>();
        // Iterates over a copy of the set, so changes to the set during the loop do not disturb
        // it.
        for (IgnoredAppInfo ignoredAppInfo : new ArrayList<>(ignoreSet)) {
            AppInfoForIgnore appInfoForIgnore = new AppInfoForIgnore();
            appInfoForIgnore.setPackageName(ignoredAppInfo.packageName);
            appInfoForIgnore.setVersionCode(ignoredAppInfo.versionCode);
            appInfoForIgnore.setSignatureMd5(ignoredAppInfo.signatureMd5);
            arrayList.add(appInfoForIgnore);
        }
        return arrayList;
    }

    /** Keeps apps installed today, not before the last successful refresh. */
    private List<LocalApkInfo> filterInstalledToday(List<LocalApkInfo> list) {
        long lastRefreshTime = SettingsManager.getInstance().getLong("app_update_refresh_suc_time", 0);
        ArrayList<LocalApkInfo> arrayList = new ArrayList<>();
        int size = list.size();
        long todayStartMillis = DateUtils.getTodayStartMillis();
        for (int i = 0; i < size; i++) {
            LocalApkInfo localApkInfo = list.get(i);
            // Both tests must pass. Example: with the last refresh at 09:00 today, an app
            // installed at 10:30 today is kept and one installed at 08:00 today is dropped.
            if (DateUtils.daysBetween(localApkInfo.mInstallDate, todayStartMillis) == 0 && localApkInfo.mInstallDate >= lastRefreshTime) {
                arrayList.add(localApkInfo);
            }
        }
        return arrayList;
    }

    private ArrayList<AppInfoForUpdate> toAppInfoForUpdate(List<LocalApkInfo> list) {
        ArrayList<AppInfoForUpdate> arrayList = new ArrayList<>();
        for (LocalApkInfo localApkInfo : list) {
            AppInfoForUpdate appInfoForUpdate = new AppInfoForUpdate();
            // Only one identifier is sent: the app id when it is positive, otherwise the package
            // name.
            if (localApkInfo.mAppid > 0) {
                appInfoForUpdate.appId = localApkInfo.mAppid;
            } else {
                appInfoForUpdate.packageName = localApkInfo.mPackageName;
            }
            appInfoForUpdate.versionCode = localApkInfo.mVersionCode;
            appInfoForUpdate.versionName = localApkInfo.mVersionName;
            appInfoForUpdate.signature = localApkInfo.signature;
            appInfoForUpdate.manifestMd5 = localApkInfo.manifestMd5;
            appInfoForUpdate.appType = localApkInfo.getAppType();
            appInfoForUpdate.appName = localApkInfo.mAppName;
            appInfoForUpdate.launchCount = localApkInfo.launchCount;
            appInfoForUpdate.lastLaunchTime = localApkInfo.mLastLaunchTime;
            arrayList.add(appInfoForUpdate);
        }
        return arrayList;
    }

    final CheckSelfUpdateRequest buildSelfUpdateRequest() {
        CheckSelfUpdateRequest checkSelfUpdateRequest;
        // selfInfo is read right after this call; if it is still null, the request gets no
        // self-update part.
        ApkResourceManager.getInstance().getSelfInfo(new SelfInfoCallback(this));
        if (this.selfInfo != null) {
            checkSelfUpdateRequest = new CheckSelfUpdateRequest();
            checkSelfUpdateRequest.manifestMd5 = this.selfInfo.manifestMd5;
            checkSelfUpdateRequest.clientVersion = DeviceInfo.getClientVersion();
            checkSelfUpdateRequest.checkType = 0;
            if (Global.isLite()) {
                checkSelfUpdateRequest.liteFlag = 1;
            } else {
                checkSelfUpdateRequest.liteFlag = 0;
            }
            checkSelfUpdateRequest.installDate = this.selfInfo.mInstallDate;
        } else {
            checkSelfUpdateRequest = null;
        }
        return checkSelfUpdateRequest;
    }

    /** Valid update entries that the user has not ignored. */
    public List<AutoDownloadInfo> getUpdateList() {
        List<AutoDownloadInfo> list = null;
        if (this.autoDownloadState != null) {
            list = this.autoDownloadState.getValidUpdateList();
        }
        if (list != null && !list.isEmpty()) {
            ArrayList<AutoDownloadInfo> arrayList = new ArrayList<>();
            // One probe object is reused for every lookup; set overwrites its fields each time, so
            // contains compares against the current entry only.
            IgnoredAppInfo ignoredAppInfo = new IgnoredAppInfo();
            Set<IgnoredAppInfo> ignoreSet = AppUpdateInfoEngine.getInstance().getIgnoreSet();
            for (AutoDownloadInfo autoDownloadInfo : list) {
                ignoredAppInfo.set(autoDownloadInfo.packageName, autoDownloadInfo.signatureMd5, autoDownloadInfo.versionCode, false);
                if (!ignoreSet.contains(ignoredAppInfo)) {
                    try {
                        arrayList.add(autoDownloadInfo);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
            list = arrayList;
        }
        // Returns null when there is no state or no update list, and an empty list when nothing is
        // valid. Otherwise it returns a new list owned by the caller.
        return list;
    }

    public List<AutoDownloadInfo> getInstalledUpdateList() {
        List<AutoDownloadInfo> list = getUpdateList();
        if (list == null || list.isEmpty()) {
            return list;
        }
        if (list != null && !list.isEmpty()) {
            // The list from getUpdateList is a fresh copy whenever it is non-empty, so removing
            // uninstalled entries here does not touch the stored state.
            Iterator<AutoDownloadInfo> it = list.iterator();
            while (it.hasNext()) {
                if (ApkResourceManager.getInstance().getLocalApkInfo(it.next().packageName) == null) {
                    it.remove();
                }
            }
        }
        return list;
    }

    /**
     * Converts ignored new app entries for the request, copying name, version and apk id. It
     * returns null for a null or empty list, and the request field then gets null.
     */
    ArrayList<AppInfoForIgnore> toIgnoreInfos(ArrayList<AutoDownloadInfo> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            return null;
        }
        ArrayList<AppInfoForIgnore> result = new ArrayList<>();
        for (AutoDownloadInfo info : arrayList) {
            AppInfoForIgnore appInfoForIgnore = new AppInfoForIgnore();
            appInfoForIgnore.packageName = info.packageName;
            appInfoForIgnore.versionName = info.versionName;
            appInfoForIgnore.versionCode = info.versionCode;
            appInfoForIgnore.apkId = info.apkId;
            result.add(appInfoForIgnore);
        }
        return result;
    }

    public List<String> getSettingList() {
        if (this.autoDownloadState != null) {
            return this.autoDownloadState.getSettingList();
        }
        return null;
    }

    public List<AutoDownloadInfo> getNewAppList() {
        if (this.autoDownloadState != null) {
            // Goes through getCheckedNewAppList, so each call refilters against installed apps.
            return this.autoDownloadState.getCheckedNewAppList();
        }
        return null;
    }

    public List<AutoDownloadInfo> getSelfList() {
        if (this.autoDownloadState != null) {
            return this.autoDownloadState.getSelfList();
        }
        return null;
    }

    // The names the wise-download code and the timers use for init and the lists above.
    public void register() {
        init();
    }

    /** The user's trusted Wi-Fi networks (the setting list), which the primary condition reads. */
    public List<String> getPendingPackages() {
        // Returns the setting list: an empty list when no settings have been parsed, and null only
        // when there is no state.
        return getSettingList();
    }

    public List<AutoDownloadInfo> getSubscribeList() {
        return getSelfList();
    }

    public List<AutoDownloadInfo> getInstalledNewApps() {
        // Returns the installed update entries from getInstalledUpdateList, not the new app list.
        return getInstalledUpdateList();
    }

    public List<AutoDownloadInfo> getPendingDownloads() {
        return getNewAppList();
    }

    public List<AutoDownloadInfo> getFilteredNewApps() {
        // Returns the valid, not-ignored update entries from getUpdateList.
        return getUpdateList();
    }
}
