/*
 * Runs delayed startup work for MainActivity. After a five-second sleep, it starts two timer jobs,
 * runs the app init task, obtains the plug-in download manager, refreshes the manage-info list,
 * registers the update engine and loads traffic data. On first use, it also replaces the launcher
 * shortcuts and then clears the first_use flag. Because it sleeps for seconds, it must not run on
 * the UI thread, and any exception ends the work silently.
 */
package com.tencent.assistantv2.activity;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.manager.PluginDownloadManager;
import com.tencent.assistant.module.ManageInfoListEngine;
import com.tencent.assistant.module.timer.job.GetSettingTimerJob;
import com.tencent.assistant.module.timer.job.GetUnionUpdateInfoTimerJob;
import com.tencent.assistant.module.update.UpdateEngine;
import com.tencent.assistant.utils.ApkUtil;

class StartupTasksRunnable implements Runnable {

    final MainActivity activity;

    StartupTasksRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            Thread.sleep(5000);
            GetSettingTimerJob.getInstance().start();
            GetUnionUpdateInfoTimerJob.getInstance().start();
            AstApp.getInitTask().run();
            // The result is discarded; the call only makes sure the singleton exists.
            PluginDownloadManager.getInstance();
            // The user centre's tool entries, which its grid reads from the store.
            ManageInfoListEngine.getInstance().refresh();
            UpdateEngine.getInstance().register();
            ApkResourceManager.loadTraffic();
            // On first launch, replace the old launcher shortcuts with the current one.
            if (SettingsManager.getInstance().getBoolean("first_use", true)) {
                // Removes shortcuts by each of two old names, then by label for this package,
                // pausing between steps; an interrupted pause is only printed and the sequence
                // goes on.
                ApkUtil.removeShortcutByName(this.activity, "应用宝");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ApkUtil.removeShortcutByName(this.activity, "QQ应用宝");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ApkUtil.removeShortcutByLabel(this.activity, AstApp.getInstance().getPackageName(), "应用助手");
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only if no shortcut for this package remains is it deleted, the self shortcut
                // removed and a fresh one added two seconds later.
                if (!ApkUtil.hasShortcut(this.activity, AstApp.getInstance().getPackageName())) {
                    ApkUtil.deleteShortcut(this.activity, AstApp.getInstance().getPackageName());
                    ApkUtil.removeSelfShortcut();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ApkUtil.addShortcut(this.activity, AstApp.getInstance().getPackageName());
                }
                // This is saved last, so an exception anywhere above leaves first_use true and the
                // whole sequence repeats on the next run.
                SettingsManager.getInstance().saveValue("first_use", Boolean.valueOf(false));
            }
        } catch (Exception e) {
        }
    }
}
