package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

/**
 * Told by ApkResourceManager about the installed apps: the list loaded, an app installed, replaced
 * or removed, sizes measured, an APK file deleted.
 */
public interface ApkResCallback {

    void onLoadInstalledApkSuccess(List<LocalApkInfo> apps);

    void onLoadInstalledApkExtraSuccess(List<LocalApkInfo> apps);

    void onLoadInstalledApkFail(int errorCode, String msg);

    void onInstalledAppTimeUpdate(List<LocalApkInfo> apps);

    /** changeType 1 installed, 2 removed, 3 replaced. */
    void onInstalledApkDataChanged(LocalApkInfo app, int changeType);

    /** The same, to callbacks that asked for replaced events, with whether the app replaced one. */
    void onInstalledApkDataChanged(LocalApkInfo app, int changeType, boolean replaced);

    void onGetPkgSizeFinish(LocalApkInfo app);

    void onDeleteApkSuccess(LocalApkInfo apk);

    /** Whether a replaced app should be told as removed and installed again. */
    boolean onInstallApkChangedNeedReplacedEvent();

    /**
     * The base of callbacks that want only some of the events; the others are ignored.
     */
    abstract class Stub implements ApkResCallback {
        @Override
        public void onLoadInstalledApkSuccess(List<LocalApkInfo> apps) {
        }

        @Override
        public void onLoadInstalledApkExtraSuccess(List<LocalApkInfo> apps) {
        }

        @Override
        public void onLoadInstalledApkFail(int errorCode, String msg) {
        }

        @Override
        public void onInstalledAppTimeUpdate(List<LocalApkInfo> apps) {
        }

        @Override
        public void onInstalledApkDataChanged(LocalApkInfo app, int changeType) {
        }

        @Override
        public void onInstalledApkDataChanged(LocalApkInfo app, int changeType, boolean replaced) {
            onInstalledApkDataChanged(app, changeType);
        }

        @Override
        public void onGetPkgSizeFinish(LocalApkInfo app) {
        }

        @Override
        public void onDeleteApkSuccess(LocalApkInfo apk) {
        }

        @Override
        public boolean onInstallApkChangedNeedReplacedEvent() {
            return false;
        }
    }
}
