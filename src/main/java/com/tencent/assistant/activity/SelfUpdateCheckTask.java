/*
 * Opens the self-update flow at once if cached update info says an update is needed, then
 * registers for later check results.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.module.SelfUpdateEngine;

/**
 * 任务说明：
 * 自更新检测任务
 */
class SelfUpdateCheckTask implements Runnable {

    final BaseActivity activity;

    SelfUpdateCheckTask(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The static mSkipSelfUpdate flag only suppresses this immediate launch.
        if (!BaseActivity.mSkipSelfUpdate) {
            SelfUpdateManager.SelfUpdateInfo info = SelfUpdateManager.getInstance().getUpdateInfo();
            if (info != null && SelfUpdateManager.getInstance().needsUpdate()) {
                activity.launchSelfUpdate();
            }
        }
        // Registration runs even when skipping or when no update was found, so later check results
        // still reach the activity's selfUpdateCallback.
        SelfUpdateEngine.getInstance().register(activity.selfUpdateCallback);
    }
}
