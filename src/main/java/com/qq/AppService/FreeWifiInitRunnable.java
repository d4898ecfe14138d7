package com.qq.AppService;

import com.tencent.assistant.plugin.PluginHelper;

/**
 * Wraps the free-wifi plugin init so it can be posted as a task.
 */
class FreeWifiInitRunnable implements Runnable {
    final AstApp app;

    FreeWifiInitRunnable(AstApp app) {
        this.app = app;
    }

    @Override // java.lang.Runnable
    public void run() {
        PluginHelper.execFreeWifiInit();
    }
}
