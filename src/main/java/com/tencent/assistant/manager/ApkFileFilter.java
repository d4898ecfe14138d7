/*
 * Accepts files whose name begins with the download's package name and ends in .apk; only the
 * prefix is checked, so for package "a.b" both "a.b_2.apk" and "a.bc.apk" match.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;

import java.io.File;
import java.io.FilenameFilter;

class ApkFileFilter implements FilenameFilter {
   final QubeManager qubeManager;
   final DownloadInfo downloadInfo;
   
   ApkFileFilter(QubeManager qubeManager, DownloadInfo downloadInfo)
   {
	   super();
	   this.qubeManager = qubeManager;
	   this.downloadInfo = downloadInfo;
   }

	@Override
	public boolean accept(File dir, String filename) {
		return filename.startsWith(downloadInfo.packageName)
				&& filename.endsWith(".apk");
	}
}
