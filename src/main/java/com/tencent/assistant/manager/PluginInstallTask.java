/*
 * Runnable that PluginDownloadManager starts on a temporary thread when download-complete event
 * 1096 arrives. It installs the finished file from the task's save path under the plugin's package
 * name. Any exception from the install is printed and otherwise swallowed, so the failure goes no
 * further.
 */
package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;

class PluginInstallTask
  implements Runnable
{
  final PluginDownloadManager manager;
  final DownloadInfo downloadTask;
  final PluginDownloadInfo pluginItem;

  PluginInstallTask(PluginDownloadManager manager, DownloadInfo downloadTask, PluginDownloadInfo pluginItem)
  {
    this.manager = manager;
    this.downloadTask = downloadTask; this.pluginItem = pluginItem;
  }

  @Override
  public void run()
  {
    try {
      PluginInstalledManager.getInstance().install(AstApp.getInstance(), this.downloadTask.getSavePath(), this.pluginItem.pluginPackageName);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
