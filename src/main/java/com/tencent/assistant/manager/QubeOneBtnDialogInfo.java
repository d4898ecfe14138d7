/*
 * Dialog callbacks that refresh the download button UI for one DownloadInfo, whether the
 * one-button dialog is cancelled or its button pressed, so the button shows the current state
 * either way.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;

class QubeOneBtnDialogInfo extends AppConst.OneBtnDialogInfo {
   final QubeManager qubeManager;
   final DownloadInfo downloadInfo;
   
   QubeOneBtnDialogInfo(QubeManager qubeManager, DownloadInfo downloadInfo)
   {
	   super();
	   this.qubeManager = qubeManager;
	   this.downloadInfo = downloadInfo;
   }

	@Override
	public void onCancell() {
		qubeManager.updateDownloadBtnUI(downloadInfo);
	}

	@Override
	public void onBtnClick() {
		qubeManager.updateDownloadBtnUI(downloadInfo);
	}
    
}
