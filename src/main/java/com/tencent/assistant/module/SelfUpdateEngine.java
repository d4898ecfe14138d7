/*
 * A singleton that asks the server whether a newer build of this app exists, saves the answer and
 * informs SelfUpdateCallback listeners. checkSelfUpdate cancels the previous check, records
 * whether the user started this one and sends a request. That request reports either the running
 * version and QUA or a stored history version and QUA. On success the response is saved through
 * AppSingletonManager and kept in lastResponse, and settings about the newest version are
 * rewritten. Listeners then get the update info or, after a manual check that found nothing newer,
 * a no-new-version result.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.module.callback.SelfUpdateCallback;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateRequest;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateResponse;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.ThreadHandlers;

public class SelfUpdateEngine extends BaseEngine<SelfUpdateCallback> {
    private static SelfUpdateEngine instance = null;

    /**
     * Id of the last check sent. It is 0 before the first check, and only a positive id is
     * cancelled.
     */
    private int requestId = 0;

    /**
     * Latest response, seeded in the constructor from the copy AppSingletonManager stored, so
     * getUpdateInfo can answer before any check runs in this process.
     */
    private CheckSelfUpdateResponse lastResponse = null;

    /**
     * True while a user-started check is pending. The reply and failure handlers clear it and use
     * it to choose between a no-new-version result and quietly rewriting settings.
     */
    private boolean manualCheck = false;
    /**
     * Set by sendCheckRequest when the stored history version was reported, so a later reply moves
     * that history forward to the running version.
     */
    private boolean historyVersionUsed = false;

    public SelfUpdateEngine() {
        this.lastResponse = AppSingletonManager.getInstance().getSelfUpdate();
    }

    public static synchronized SelfUpdateEngine getInstance() {
        if (instance == null) {
            instance = new SelfUpdateEngine();
        }

        return instance;
    }

    /**
     * Null until a response has been stored or received.
     */
    public SelfUpdateInfo getUpdateInfo() {
        return toSelfUpdateInfo(this.lastResponse);
    }

    public int checkSelfUpdate(String packageName, boolean isHonorSdk, boolean manualCheck, long timeSinceInstall) {
        // manualCheck is set before the old request is cancelled and the new one sent, so the new
        // request's reply is handled in the right mode. timeSinceInstall travels as the request's
        // timeStamp.
        this.manualCheck = manualCheck;
        if (this.requestId > 0) {
            cancel(this.requestId);
        }
        this.requestId = sendCheckRequest(packageName, isHonorSdk, timeSinceInstall);
        return this.requestId;
    }

    private int sendCheckRequest(String packageName, boolean isHonorSdk, long timeStamp) {
        CheckSelfUpdateRequest request = new CheckSelfUpdateRequest();
        request.clientVersion = DeviceInfo.getVersionCode();
        request.packageName = packageName;
        // checkType and liteFlag are 1 or 0 copies of isHonorSdk and Global.isLite().
        if (isHonorSdk) {
            request.checkType = 1;
        } else {
            request.checkType = 0;
        }
        if (Global.isLite()) {
            request.liteFlag = 1;
        } else {
            request.liteFlag = 0;
        }
        request.timeStamp = timeStamp;
        int historyVersionCode = SettingsManager.getInstance().getInt("bao_history_version_code", -1);
        // A stored history version below the running one makes the request report that older
        // version and its saved QUA instead. For example, history 90 with running build 100 sends
        // 90. The value -1 (unset), or any equal or higher value, reports the running build.
        if (historyVersionCode < 0 || historyVersionCode >= DeviceInfo.getVersionCode()) {
            request.versionCode = DeviceInfo.getVersionCode();
            // Global is initialised on demand before its QUA is read.
            if (!Global.hasInit()) {
                Global.init();
            }
            request.qua = Global.getQUA();
            this.historyVersionUsed = false;
        } else {
            request.versionCode = historyVersionCode;
            // The saved QUA defaults to an empty string if it was never stored.
            request.qua = SettingsManager.getInstance().getString("key_history_qua", "");
            this.historyVersionUsed = true;
        }
        return send(request);
    }

    @Override
    protected void onRequestSuccessed(int seqId, JceStruct request, JceStruct response) {
        CheckSelfUpdateResponse csur = (CheckSelfUpdateResponse) response;
        int versionCode = DeviceInfo.getVersionCode();
        boolean manualUpdate = true;
        // A null response skips the settings and the event message; only the history step at the
        // end still runs.
        if (csur != null) {
            AppSingletonManager.getInstance().saveSelfUpdate(csur);
            this.lastResponse = csur;
            // Only a strictly higher server version counts as an update.
            if (csur.versionCode > versionCode) {
                // manualUpdate starts true and becomes false unless forceUpdate is 1, so
                // update_force is saved as true only for forced updates.
                if (csur.forceUpdate != 1) {
                    manualUpdate = false;
                }
                SettingsManager.getInstance().saveValue("update_force", Boolean.valueOf(manualUpdate));
                int newestVersionCode = SettingsManager.getInstance().getInt("update_newest_versioncode", 0);
                // update_isdiff is rewritten only when this version beats the newest one stored
                // earlier, for example stored 120 and server 130. A repeated 130 keeps the earlier
                // flag.
                if (csur.versionCode > newestVersionCode) {
                    boolean isDiff = !TextUtils.isEmpty(csur.diffUrl);
                    SettingsManager.getInstance().saveValue("update_isdiff", Boolean.valueOf(isDiff));
                }
                // The newest version code is saved after the comparison above. Saving it before
                // would make that comparison always false, and the diff flag would never be
                // refreshed.
                SettingsManager.getInstance().saveValue("update_newest_versioncode", Integer.valueOf(csur.versionCode));
                // The install callback learns the new version code before listeners are notified.
                SelfUpdateManager.getInstance().getInstallCallback().updateVersion(csur.versionCode);
                notifyDataChangedInMainThread(new SelfUpdateFinishCaller(this, csur, seqId));
                if (this.manualCheck) {
                    this.manualCheck = false;
                }
            } else if (this.manualCheck) {
                // A manual check with nothing newer returns early. Settings stay as they were,
                // message 1034 is not sent and the history version is not advanced.
                this.manualCheck = false;
                notifyDataChangedInMainThread(new SelfUpdateNoNewVersionCaller(this, seqId));
                return;
            } else {
                // An automatic check with nothing newer resets the update settings to the running
                // version, with no diff and no forced update.
                SettingsManager.getInstance().saveValue("update_force", Boolean.valueOf(false));
                SettingsManager.getInstance().saveValue("update_isdiff", Boolean.valueOf(false));
                SettingsManager.getInstance().saveValue("update_newest_versioncode", Integer.valueOf(versionCode));
                // If the force-downloading flag is set, a toast is posted to the main handler and
                // the flag is cleared.
                if (SelfUpdateManager.getInstance().isForceDownloading()) {
                    ThreadHandlers.getMainHandler().post(new SelfUpdateSuccessToast(this));
                    SelfUpdateManager.getInstance().setForceDownloading(false);
                }
            }
            // Reached on both the update path and the automatic no-update path, where it sends
            // message 1034 to the app's event handler.
            AstApp.getApp().getEventHandler().sendMessage(AstApp.getApp().getEventHandler().obtainMessage(1034));
        }
        // After a check that reported the history version, the history is set to the running
        // version and the current QUA, so the next check reports the real build.
        if (this.historyVersionUsed) {
            SettingsManager.getInstance().saveValue("bao_history_version_code", Integer.valueOf(DeviceInfo.getVersionCode()));
            if (!Global.hasInit()) {
                Global.init();
            }
            SettingsManager.getInstance().saveValue("key_history_qua", Global.getQUA());
        }
    }

    @Override
    protected void onRequestFailed(int seqId, int errCode, JceStruct request, JceStruct response) {
        // An automatic check's failure clears update_force and, during a forced download, posts a
        // failure toast and clears that flag. A manual check's failure only clears manualCheck.
        // Listeners get the error either way.
        if (!this.manualCheck) {
            SettingsManager.getInstance().saveValue("update_force", Boolean.valueOf(false));
            if (SelfUpdateManager.getInstance().isForceDownloading()) {
                ThreadHandlers.getMainHandler().post(new SelfUpdateFailToast(this));
                SelfUpdateManager.getInstance().setForceDownloading(false);
            }
        } else {
            this.manualCheck = false;
        }
        notifyDataChangedInMainThread(new SelfUpdateErrorCaller(this, seqId, errCode));
    }

    /**
     * Copies a response into a SelfUpdateInfo, or returns null for a null response. The channel id
     * comes from Global rather than from the response, and category is turned into text with
     * String.valueOf.
     */
    final SelfUpdateInfo toSelfUpdateInfo(CheckSelfUpdateResponse self) {
        boolean enabled = true;
        SelfUpdateInfo clone = null;
        if (self != null) {
            SelfUpdateInfo update = new SelfUpdateInfo();
            update.appId = self.appId;
            update.channelId = Global.getChannelId();
            update.apkId = self.apkId;
            update.iconUrl = self.iconUrl;
            update.versionCode = self.versionCode;
            update.versionName = self.versionName;
            update.fileSize = self.fileSize;
            update.md5 = self.md5;
            update.sha1 = self.sha1;
            // Both url lists go through AppModelHelper.getUrlsByType: type 1 from the response's
            // permissionList and type 2 from its screenshotUrls.
            update.permissionList = AppModelHelper.getUrlsByType((byte) 1, self.permissionList);
            // The full package's address is the first of those type-1 urls.
            update.downloadUrl = update.permissionList.isEmpty() ? null : update.permissionList.get(0);
            update.fullSize = self.fullSize;
            update.description = self.description;
            update.diffUrl = self.diffUrl;
            update.screenshotUrls = AppModelHelper.getUrlsByType((byte) 2, self.screenshotUrls);
            update.diffSize = self.diffSize;
            update.signature = self.signature;
            update.minSdkVersion = self.minSdkVersion;
            update.targetSdkVersion = self.targetSdkVersion;
            update.changeLog = self.changeLog;
            // promptEnabled is true only when the response field is exactly 1.
            if (self.promptEnabled != 1) {
                enabled = false;
            }
            update.promptEnabled = enabled;
            update.level = self.level;
            update.expireTime = self.expireTime;
            update.extra = self.extra;
            update.category = String.valueOf(self.category);
            update.packageName = self.packageName;
            clone = update;
        }
        return clone;
    }
}
