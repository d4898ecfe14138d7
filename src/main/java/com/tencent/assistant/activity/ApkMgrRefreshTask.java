package com.tencent.assistant.activity;

import com.tencent.assistant.utils.ResourceScoreManager;

/**
 * Rescans local APKs first, then records the clean time and a result code of 0 for this page.
 */
class ApkMgrRefreshTask implements Runnable {

    final ApkMgrActivity activity;

    ApkMgrRefreshTask(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override
    public void run() {
        this.activity.localApkLoader.refreshLocalApks();
        ResourceScoreManager.saveCleanTime();
        ResourceScoreManager.saveOperationResult(0, ApkMgrActivity.class);
    }
}
