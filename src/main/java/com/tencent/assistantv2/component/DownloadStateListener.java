/*
 * Callback interface that receives a DownloadInfo for each download update.
 */
package com.tencent.assistantv2.component;

import com.tencent.assistant.download.DownloadInfo;

public interface DownloadStateListener {
	 public abstract void onDownloadUpdate(DownloadInfo appDownloadInfo);
}
