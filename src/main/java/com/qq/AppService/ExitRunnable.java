package com.qq.AppService;

import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;

class ExitRunnable implements Runnable {
    final AstApp app;

    ExitRunnable(AstApp app) {
        this.app = app;
    }

    @Override // java.lang.Runnable
    public void run() {
        XLog.i("KillMe", "astapp exit temp thread called");
        DownloadProxy.getInstance().stopAll();
        StatReporter.getInstance().flushNow();
        this.app.exitReporter.flush();
        this.app.finishApp();
    }
}
