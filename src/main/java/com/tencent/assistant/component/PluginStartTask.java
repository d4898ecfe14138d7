package com.tencent.assistant.component;

import com.qq.AppService.AstApp;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;

class PluginStartTask implements Runnable {
    final PluginDownStateButton button;

    PluginStartTask(PluginDownStateButton pluginDownStateButton) {
        this.button = pluginDownStateButton;
    }

    /**
     * Runs the same install call as PluginLoadTask, but holds the button directly.
     */
    @Override
    public void run() {
        PluginInstalledManager.getInstance().install(AstApp.getInstance(), this.button.pluginStartEntry.getPackageName(), this.button.pluginStartEntry.getStartActivity());
    }
}
