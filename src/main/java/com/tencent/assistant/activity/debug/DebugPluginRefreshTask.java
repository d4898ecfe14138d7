package com.tencent.assistant.activity.debug;

import com.tencent.assistant.manager.RootManager;

class DebugPluginRefreshTask implements Runnable {

    final DebugActionHandler handler;

    DebugPluginRefreshTask(DebugActionHandler debugActionHandler) {
        this.handler = debugActionHandler;
    }

    @Override
    public void run() {
        // Starts root through RootManager with the arguments true and false.
        RootManager.getInstance().startRoot(true, false);
    }
}
