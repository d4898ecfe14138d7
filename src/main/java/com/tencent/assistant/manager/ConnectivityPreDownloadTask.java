/*
 * Runnable posted by onConnectivityChanged when the network type switches, with the same logic as
 * the connect case. A non-empty cached plugin list goes to preDownloadList; a null or empty list
 * triggers a refresh with argument 0 instead.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.module.PluginListEngine;

import java.util.List;

class ConnectivityPreDownloadTask
  implements Runnable
{
  final PluginDownloadManager manager;

  ConnectivityPreDownloadTask(PluginDownloadManager manager)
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
