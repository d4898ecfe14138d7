/*
 * Download-state listener that AppGroupItemBuilder hands to each enabled download button in its
 * group rows. Every update it receives is passed straight to resumeDownload on the singleton
 * DownloadUiManager.
 */
package com.tencent.assistantv2.adapter.smartlist;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistantv2.component.DownloadStateListener;

class AppDownloadCallback
  implements DownloadStateListener
{
  final AppGroupItemBuilder builder;

  AppDownloadCallback(AppGroupItemBuilder builder)
  {
    this.builder = builder;
  }

  @Override
  public void onDownloadUpdate(DownloadInfo downloadInfo)
  {
    DownloadUiManager.getInstance().resumeDownload(downloadInfo);
  }
}
