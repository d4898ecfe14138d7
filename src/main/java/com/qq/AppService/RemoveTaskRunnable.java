package com.qq.AppService;

import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;

class RemoveTaskRunnable implements Runnable {
    final AstApp app;
    final InstallUninstallTaskBean task;

    RemoveTaskRunnable(AstApp app, InstallUninstallTaskBean task) {
        this.app = app;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        // When the list empties, the float hides 2000 ms later only if floatHidePending is still
        // set then; otherwise the task at the list's end starts next.
        this.app.taskRunning = false;
        this.app.pendingTasks.remove(this.task);
        if (this.app.pendingTasks.size() == 0) {
            AstApp astApp = this.app;
            astApp.floatHidePending = true;
            astApp.floatView.postDelayed(new ResetVisibilityRunnable(this), 2000);
            return;
        }
        AstApp astApp = this.app;
        astApp.startTask(astApp.pendingTasks.get(astApp.pendingTasks.size() - 1));
    }
}
