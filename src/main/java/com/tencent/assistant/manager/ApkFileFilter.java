package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;

import java.io.File;
import java.io.FilenameFilter;

class ApkFileFilter implements FilenameFilter {
   final QubeManager qubeManager;
   final DownloadInfo downloadInfo;
   
   ApkFileFilter(QubeManager this$0, DownloadInfo downloadInfo)
   {
	   super();
	   this.qubeManager = this$0;
	   this.downloadInfo = downloadInfo;
   }

	@Override
	public boolean accept(File dir, String filename) {
		return filename.startsWith(downloadInfo.packageName)
				&& filename.endsWith(".apk");
	}
}
