/*
 * Records a task change in the saved old user-task config. When its taskId differs from the
 * activity's config, the status becomes 1, changeCount goes up by one, the new taskId is copied in
 * and the config is saved again.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.protocol.jce.UserTaskCfg;

class UserTaskConfigUpdateRunnable implements Runnable {
    final DownloadActivity activity;

    UserTaskConfigUpdateRunnable(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        UserTaskCfg oldUserTaskCfg = AppSingletonManager.getInstance().getOldUserTaskCfg();
        // With no saved config or an equal taskId nothing is written; copying the taskId makes a
        // second run a no-op, so changeCount grows once for each new task. The activity's
        // userTaskConfig must be set whenever a saved config exists.
        if (oldUserTaskCfg != null && oldUserTaskCfg.taskId != this.activity.userTaskConfig.taskId) {
            oldUserTaskCfg.status = 1;
            oldUserTaskCfg.changeCount++;
            oldUserTaskCfg.taskId = this.activity.userTaskConfig.taskId;
            AppSingletonManager.getInstance().saveOldUserTaskCfg(oldUserTaskCfg);
        }
    }
}
