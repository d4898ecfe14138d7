package com.tencent.assistant.component;

import com.qq.AppService.AstApp;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;

class PluginStartTask implements Runnable {
    final PluginDownStateButton button;

    PluginStartTask(PluginDownStateButton pluginDownStateButton) {
        this.button = pluginDownStateButton;
    }

    /**
     * Runs the same installed-plugin check as PluginLoadTask, but holds the button directly; its
     * answer (1106 or 1107) makes the button launch the plugin or report the failure.
     */
    @Override
    public void run() {
        PluginInstalledManager.getInstance().verifyInstalledPlugin(AstApp.getAppContext(), this.button.pluginStartEntry.getPackageName(), this.button.pluginStartEntry.getVersion());
    }
}
