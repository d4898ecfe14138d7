/*
 * Decides what to do once a self-update check finishes.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.module.callback.SelfUpdateCallback;

class SelfUpdateCheckCallback implements SelfUpdateCallback {

    final BaseActivity activity;

    SelfUpdateCheckCallback(BaseActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckSelfUpdateFinish(int ret, int errorCode,
            SelfUpdateManager.SelfUpdateInfo info)
    {
        // A needed update opens the activity's self-update flow; otherwise a check with error code
        // 0 and non-null info starts a silent update. The ret argument is not used.
        if (SelfUpdateManager.getInstance().needsUpdate()) {
            activity.launchSelfUpdate();
        } else if (errorCode == 0 && info != null) {
            SelfUpdateManager.getInstance().startSelfUpdate(SelfUpdateManager.SelfUpdateType.SILENT);
        }
    }
    
}
