/*
 * Runnable posted when a network connection comes up. It reads the cached plugin list and hands it
 * to PluginDownloadManager.preDownloadList. If the list is null or empty, it asks PluginListEngine
 * to refresh with argument 0 and stops.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.module.PluginListEngine;

import java.util.List;

class ConnectedPreDownloadTask
  implements Runnable
{
  final PluginDownloadManager manager;

  ConnectedPreDownloadTask(PluginDownloadManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run() {
    List<PluginDownloadInfo> plugins = PluginListEngine.getInstance().getPluginList();
    if ((plugins == null) || (plugins.size() == 0)) {
      PluginListEngine.getInstance().refreshPluginList(0L);
      return;
    }
    this.manager.preDownloadList(plugins);
  }
}
