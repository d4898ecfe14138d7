package com.tencent.assistant.localres.localapk;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.callback.ActionCallback;

/**
 * Told by LocalApkLoader what its scan service found: each APK file, the end of a scan, and the
 * result of an install asked for through it.
 */
public interface LocalApkListener extends ActionCallback {

    void onApkLoaded(LocalApkInfo apk);

    void onScanFinished(int scanType);

    void onInstallResult(int resultCode, String apkPath, LocalApkInfo apk);
}
