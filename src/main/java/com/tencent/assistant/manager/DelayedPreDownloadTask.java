package com.tencent.assistant.manager;

import java.util.List;

import com.tencent.assistant.model.PluginDownloadInfo;

/**
 * Runs a pre-download pass over the list captured at load time, not over the engine's current
 * list.
 */
class DelayedPreDownloadTask
  implements Runnable
{
  final PluginDownloadManager manager;
  final List<PluginDownloadInfo> list;

  DelayedPreDownloadTask(PluginDownloadManager paramPluginDownloadManager, List<PluginDownloadInfo> paramList)
  {
    this.manager = paramPluginDownloadManager;
    this.list = paramList;
  }

  @Override
  public void run() {
    this.manager.preDownloadList(this.list);
  }
}
