package com.qq.AppService;

import com.tencent.assistant.module.startup.init.StartupFollowUpTask;
import com.tencent.assistant.module.startup.init.UpdateRequest;
import com.tencent.assistant.module.update.AppUpdateConst;
import com.tencent.assistant.module.update.AppUpdateEngine;

final class StartupInitRunnable implements Runnable {
    StartupInitRunnable() {
    }

    @Override // java.lang.Runnable
    public void run() {
        // Double-checked under the lock so startup work runs once; the flag is set first, so a
        // failure inside is never retried.
        if (!AstApp.isStartupDone()) {
            synchronized (AstApp.lock) {
                if (!AstApp.isStartupDone()) {
                    AstApp.startupDone = true;
                    new UpdateRequest().run();
                    // The check waits for the installed apps when they are not read yet.
                    AppUpdateEngine.getInstance().registerApkCallback();
                    AppUpdateEngine.getInstance().startUpdate(AppUpdateConst.RequestLaunchType.TYPE_STARTUP);
                    new StartupFollowUpTask().run();
                    AstApp.initCoreServices();
                    AstApp.initLateServices();
                }
                // Runs for every caller that passed the outer check, even when the inner block was
                // skipped.
                AstApp.getInstance().getEventBus().addUIEventListener(1026, AstApp.getInstance());
                AstApp.getInstance().getEventBus().addUIEventListener(1027, AstApp.getInstance());
                AstApp.getInstance().getEventBus().addUIEventListener(1040, AstApp.getInstance());
            }
        }
    }
}
