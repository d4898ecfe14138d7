package com.tencent.assistant.component;

import com.qq.AppService.AstApp;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;

class PluginLoadTask implements Runnable {
    final PluginDownClickListener owner;

    PluginLoadTask(PluginDownClickListener pluginDownClickListener) {
        this.owner = pluginDownClickListener;
    }

    /**
     * Reads package and version from the button's entry when it runs, not when it was created.
     */
    @Override
    public void run() {
        PluginInstalledManager.getInstance().verifyInstalledPlugin(AstApp.getAppContext(), this.owner.button.pluginStartEntry.getPackageName(), this.owner.button.pluginStartEntry.getVersion());
    }
}
