package com.tencent.assistant.activity;

import com.tencent.assistant.component.UserTaskView;
import com.tencent.assistant.manager.AppSingletonManager;

class UserTaskLoadRunnable implements Runnable {
    final DownloadActivity activity;

    UserTaskLoadRunnable(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The config is stored even when null. The header is added only through message 0, and
        // only when all three checks pass.
        this.activity.userTaskConfig = AppSingletonManager.getInstance().getUserTaskCfg();
        if (this.activity.userTaskConfig != null && this.activity.isSourceChecked && UserTaskView.canOpenUserTaskView(this.activity.userTaskConfig)) {
            this.activity.handler.sendEmptyMessage(0);
        }
    }
}
