/*
 * Drives a plugin download button's click. It looks up the plugin's download record by id, falls
 * back to the package name, and does nothing if neither is found. When the plugin is not installed
 * or is older than the record, the download task's state picks the action: cancel while
 * downloading or queued, install the downloaded file on a background thread, or start or resume
 * the download, each followed by a statistics report. When the installed plugin is current, its
 * version is copied into the start entry and a background PluginLoadTask verifies it.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.PluginDownloadManager;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.utils.TemporaryThreadManager;

class PluginDownClickListener implements View.OnClickListener {
    final PluginDownStateButton button;

    PluginDownClickListener(PluginDownStateButton pluginDownStateButton) {
        this.button = pluginDownStateButton;
    }

    @Override
    public void onClick(View view) {
        PluginInfo plugin;
        PluginDownloadInfo plugingInfo = PluginDownloadManager.getInstance().getPluginItemById(this.button.pluginStartEntry.getPluginId());
        if (plugingInfo == null) {
            plugingInfo = PluginDownloadManager.getInstance().getPluginItemByPackage(this.button.pluginStartEntry.getPackageName());
        }
        if (plugingInfo != null) {
            plugin = PluginInstalledManager.getInstance().getPluginByPackage(this.button.pluginStartEntry.getPackageName());
            this.button.isPreDownload = false;
            // Example: installed version 5 against record version 6 takes the download path, while
            // both at 6 take the load path. With no installed plugin, the download path is always
            // taken.
            if (plugin == null || plugin.getVersion() < plugingInfo.version) {
                // An existing task is reused so its state reflects a download already under way; a
                // new task is created only when none exists.
                DownloadInfo downloadInfo = PluginDownloadManager.getInstance().getExistingDownloadTask(plugingInfo);
                if (downloadInfo == null) {
                    downloadInfo = PluginDownloadManager.getInstance().getOrCreateDownloadTask(plugingInfo);
                }
                AppState state = AppModelHelper.getPluginAppState(downloadInfo, plugingInfo, null);
                if (state == AppState.DOWNLOADING || state == AppState.QUEUING) {
                    PluginDownloadManager.getInstance().cancelDownload(plugingInfo);
                    this.button.pluginSTReport(1202);
                } else if (state == AppState.DOWNLOADED) {
                    String filePath = downloadInfo.getFilePath();
                    if (plugingInfo != null) {
                        TemporaryThreadManager.get().start(new PluginInstallTask(this, filePath, plugingInfo.pluginPackageName));
                    }
                    this.button.pluginSTReport(305);
                } else {
                    PluginDownloadManager.getInstance().startDownload(plugingInfo);
                    if (state == AppState.PAUSED) {
                        this.button.pluginSTReport(1201);
                    } else {
                        // Fresh starts report 1237 when the button is marked as an update and 1236
                        // otherwise; resuming from PAUSED reports 1201 instead.
                        int action = this.button.isUpdate ? 1237 : 1236;
                        this.button.pluginSTReport(action);
                    }
                }
            } else {
                // Installed plugin is already up to date
                this.button.pluginStartEntry.setVersion(plugin.getVersion());
                TemporaryThreadManager.get().start(new PluginLoadTask(this));
            }
        }
    }
}
