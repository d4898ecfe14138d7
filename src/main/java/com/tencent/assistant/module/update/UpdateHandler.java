package com.tencent.assistant.module.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Starts an update check on the main thread for a message whose obj is the RequestLaunchType.
 */
class UpdateHandler extends Handler {
    final AppUpdateEngine engine;

    UpdateHandler(AppUpdateEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof AppUpdateConst.RequestLaunchType) {
            engine.startUpdate((AppUpdateConst.RequestLaunchType) msg.obj);
        }
    }
}
