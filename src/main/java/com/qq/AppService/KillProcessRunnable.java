package com.qq.AppService;

import android.os.Process;

import com.tencent.assistant.service.DownloadingService;
import com.tencent.assistant.utils.XLog;

class KillProcessRunnable implements Runnable {
    final AstApp app;

    KillProcessRunnable(AstApp app) {
        this.app = app;
    }

    @Override // java.lang.Runnable
    public void run() {
        XLog.i("KillMe", "kill process in main called.last create time:" + AstApp.lastCreateTime + ",startKill time:" + AstApp.startKillTime);
        // If the app was created again after the kill was scheduled, only the downloading service
        // stops and the process survives. Listeners are removed before killProcess, which does not
        // return.
        if (AstApp.lastCreateTime > AstApp.startKillTime) {
            DownloadingService.stop();
            return;
        }
        AstApp.getInstance().getEventBus().removeUIEventListener(1026, AstApp.getInstance());
        AstApp.getInstance().getEventBus().removeUIEventListener(1027, AstApp.getInstance());
        Process.killProcess(Process.myPid());
    }
}
