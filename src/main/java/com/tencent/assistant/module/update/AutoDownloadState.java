/*
 * Holds the last auto-download response, plus the user settings and lists derived from it, and
 * keeps the persisted copy in step. The constructor restores the cached response and the ignored
 * list from AppSingletonManager and parses them. Each new server reply goes through
 * onAutoDownloadResponse, which reparses, saves, and pushes the switches to settings. Update
 * entries are kept only while the installed version is older, and new app entries only while the
 * app is not installed. The remove methods drop single entries and persist the shortened response,
 * and every parse clears the ignored new app list.
 */
package com.tencent.assistant.module.update;

import android.text.TextUtils;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.module.wisedownload.WiseDownloadFacade;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;
import com.tencent.assistant.protocol.jce.AutoDownloadUserInfo;
import com.tencent.assistant.protocol.jce.GetAutoDownloadResponse;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutoDownloadState {

    /**
     * Null until a response carrying settings has been parsed; getSettingList then falls back to
     * an empty list.
     */
    public AutoDownloadUserInfo userInfo = null;

    public ArrayList<AutoDownloadInfo> updateList = null;

    public ArrayList<AutoDownloadInfo> newAppList = null;

    public ArrayList<AutoDownloadInfo> selfList = null;

    private GetAutoDownloadResponse response = null;

    private ArrayList<AutoDownloadInfo> ignoredNewAppList = null;

    public AutoDownloadState() {
        load();
    }

    private void load() {
        this.response = AppSingletonManager.getInstance().getAutoDownloadResponse();
        List<AutoDownloadInfo> ignoredApps = AppSingletonManager.getInstance().getIgnoredNewAppList();
        if (ignoredApps != null) {
            // When a cached response exists, parseResponse below empties this copy and the stored
            // list again, so the ignored list survives construction only when nothing was cached.
            this.ignoredNewAppList = new ArrayList<>(ignoredApps);
        }
        parseResponse(this.response);
    }

    public void onAutoDownloadResponse(GetAutoDownloadResponse autoDownloadResponse) {
        if (autoDownloadResponse != null) {
            // Parsing comes before saving because filterNewApps writes the filtered new app list
            // back into this response, so the stored copy holds only apps still not installed. If
            // this response has no settings, userInfo may still come from an earlier one.
            this.response = autoDownloadResponse;
            parseResponse(autoDownloadResponse);
            WiseDownloadFacade.deleteOlderVersionApps();
            AppSingletonManager.getInstance().saveAutoDownloadResponse(autoDownloadResponse);
            if (this.userInfo != null) {
                SettingsManager.getInstance().setWiseControlSwitch(AppConst.WISE_DOWNLOAD_SWITCH_TYPE.UPDATE, this.userInfo.updateSwitch);
                SettingsManager.getInstance().setWiseControlSwitch(AppConst.WISE_DOWNLOAD_SWITCH_TYPE.NEW_DOWNLOAD, this.userInfo.newDownloadSwitch);
            }
        }
    }

    /**
     * Each part replaces its field only when the response carries it, and a missing part leaves
     * the previous value in place. The method is synchronized on this state, so two parses never
     * run at the same time.
     */
    private synchronized void parseResponse(GetAutoDownloadResponse autoDownloadResponse) {
        if (autoDownloadResponse != null) {
            AutoDownloadUserInfo ownUserInfo = autoDownloadResponse.getSetting();
            if (ownUserInfo != null) {
                this.userInfo = new AutoDownloadUserInfo(ownUserInfo.updateSwitch, ownUserInfo.settingList, ownUserInfo.newDownloadSwitch);
            }
            if (autoDownloadResponse.getAutoDownloadSelfList() != null) {
                this.selfList = new ArrayList<>(autoDownloadResponse.getAutoDownloadSelfList());
            }
            if (autoDownloadResponse.getAutoDownloadUpdateList() != null) {
                this.updateList = filterUpdatable(autoDownloadResponse.getAutoDownloadUpdateList());
                if (Global.isDev()) {
                    Iterator<AutoDownloadInfo> it = this.updateList.iterator();
                    while (it.hasNext()) {
                        AutoDownloadInfo next = it.next();
                        XLog.d("Subscription", "NewApp:" + next.appName);
                    }
                }
            }
            if (autoDownloadResponse.getAutoDownloadNewAppList() != null) {
                filterNewApps(autoDownloadResponse);
            }
            // Every parsed response resets both the in-memory and the stored ignored list.
            if (this.ignoredNewAppList != null) {
                this.ignoredNewAppList.clear();
            }
            AppSingletonManager.getInstance().clearIgnoredNewAppList();
        }
    }

    /** Keeps only entries whose installed version is older than the offered one. */
    private ArrayList<AutoDownloadInfo> filterUpdatable(ArrayList<AutoDownloadInfo> arrayList) {
        // Null or empty input comes back as the same reference, not a copy.
        if (arrayList == null || arrayList.isEmpty()) {
            return arrayList;
        }
        ArrayList<AutoDownloadInfo> result = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            AutoDownloadInfo autoDownloadInfo = arrayList.get(i);
            if (!(autoDownloadInfo == null || TextUtils.isEmpty(autoDownloadInfo.packageName))) {
                LocalApkInfo localApkInfo = ApkResourceManager.getInstance().getLocalApkInfo(autoDownloadInfo.packageName);
                // Apps that are not installed are dropped as well. Example: installed version 10
                // with offered version 12 is kept, while an offer of 10 or 9 is dropped.
                if (localApkInfo != null && localApkInfo.mVersionCode < autoDownloadInfo.versionCode) {
                    result.add(autoDownloadInfo);
                }
            }
        }
        return result;
    }

    /** Keeps only new apps that are not installed yet and writes them back to the response. */
    private void filterNewApps(GetAutoDownloadResponse autoDownloadResponse) {
        List<AutoDownloadInfo> autoDownloadNewAppList;
        // An empty or missing list leaves newAppList as it was.
        if (autoDownloadResponse != null && (autoDownloadNewAppList = autoDownloadResponse.getAutoDownloadNewAppList()) != null && !autoDownloadNewAppList.isEmpty()) {
            if (this.newAppList == null) {
                this.newAppList = new ArrayList<>();
            }
            this.newAppList.clear();
            for (AutoDownloadInfo autoDownloadInfo : autoDownloadNewAppList) {
                if (ApkResourceManager.getInstance().getLocalApkInfo(autoDownloadInfo.packageName) == null) {
                    this.newAppList.add(autoDownloadInfo);
                }
            }
            // The response gets its own copy, so later removals from newAppList do not reach it
            // until removeNewAppInfo writes a new copy.
            autoDownloadResponse.setAutoDownloadNewAppList(new ArrayList<>(this.newAppList));
        }
    }

    public ArrayList<AutoDownloadInfo> getIgnoredNewAppList() {
        return this.ignoredNewAppList;
    }

    public List<AutoDownloadInfo> getValidUpdateList() {
        // Recomputed on each call, so apps updated or removed since parsing drop out; updateList
        // itself is not changed.
        return filterUpdatable(this.updateList);
    }

    public List<AutoDownloadInfo> getUpdateList() {
        return this.updateList;
    }

    public List<String> getSettingList() {
        if (this.userInfo != null) {
            return this.userInfo.settingList;
        }
        return new ArrayList();
    }

    public List<AutoDownloadInfo> getCheckedNewAppList() {
        // Refilters the response's new app list on every call, dropping apps installed since the
        // last call. With no response it returns newAppList unchanged, which may be null.
        filterNewApps(this.response);
        return this.newAppList;
    }

    public List<AutoDownloadInfo> getNewAppList() {
        return this.newAppList;
    }

    public List<AutoDownloadInfo> getSelfList() {
        if (this.selfList == null || this.selfList.isEmpty()) {
            // Returns a fresh empty list, so callers can iterate without a null check, but adding
            // to it does not change the state.
            return new ArrayList();
        }
        return this.selfList;
    }

    public void removeUpdateInfo(AutoDownloadInfo autoDownloadInfo) {
        // The condition short-circuits: the response is rewritten and persisted only when the
        // entry, matched by equals, was actually removed and a response exists. The two methods
        // below follow the same pattern.
        if (autoDownloadInfo != null && this.updateList != null && !this.updateList.isEmpty() && this.updateList.remove(autoDownloadInfo) && this.response != null) {
            this.response.autoDownloadUpdateList = new ArrayList<>(this.updateList);
            AppSingletonManager.getInstance().saveAutoDownloadResponse(this.response);
        }
    }

    public void removeNewAppInfo(AutoDownloadInfo autoDownloadInfo) {
        if (autoDownloadInfo != null && this.newAppList != null && !this.newAppList.isEmpty() && this.newAppList.remove(autoDownloadInfo) && this.response != null) {
            this.response.autoDownloadNewAppList = new ArrayList<>(this.newAppList);
            AppSingletonManager.getInstance().saveAutoDownloadResponse(this.response);
        }
    }

    public void removeSelfInfo(AutoDownloadInfo autoDownloadInfo) {
        if (autoDownloadInfo != null && this.selfList != null && !this.selfList.isEmpty() && this.selfList.remove(autoDownloadInfo) && this.response != null) {
            this.response.autoDownloadSelfList = new ArrayList<>(this.selfList);
            AppSingletonManager.getInstance().saveAutoDownloadResponse(this.response);
        }
    }
}
