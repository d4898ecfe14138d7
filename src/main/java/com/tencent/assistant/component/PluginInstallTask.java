/*
 * Installs a downloaded plugin file for a given package name; PluginDownClickListener runs it off
 * the UI thread. Any exception from the install is caught and its stack trace printed, so a failed
 * install just ends the task.
 */
package com.tencent.assistant.component;

import com.qq.AppService.AstApp;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;

class PluginInstallTask implements Runnable {
    final PluginDownClickListener owner;
    final String filePath;
    final String packageName;

    PluginInstallTask(PluginDownClickListener pluginDownClickListener, String filePath, String packageName) {
        this.owner = pluginDownClickListener;
        this.filePath = filePath;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        try {
            PluginInstalledManager.getInstance().install(AstApp.getInstance(), this.filePath, this.packageName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
