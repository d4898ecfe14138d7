/*
 * Runnable that keeps the list passed to PluginDownloadManager.onPluginListLoaded. When run ten
 * seconds later on the delay handler, it calls preDownloadList on that list instead of re-reading
 * the engine's current list.
 */
package com.tencent.assistant.manager;

import java.util.List;

import com.tencent.assistant.model.PluginDownloadInfo;

class DelayedPreDownloadTask
  implements Runnable
{
  final PluginDownloadManager manager;
  final List<PluginDownloadInfo> list;

  DelayedPreDownloadTask(PluginDownloadManager manager, List<PluginDownloadInfo> list)
  {
    this.manager = manager;
    this.list = list;
  }

  @Override
  public void run() {
    this.manager.preDownloadList(this.list);
  }
}
