/*
 * Maps a type code to a list of directories. Type 0 returns the download-directory list, and any
 * other type returns null.
 */
package com.tencent.assistant.utils.storage;

import android.os.Environment;

public class DownloadPathConfig {
	
	/**
	 * Each entry is the external storage root plus a folder, built once when the class loads, so a
	 * root that changes later is not picked up. The list takes in the shared Download folder, the
	 * download folders of many other apps, and the whole Android/data tree. Entries differ in
	 * form: one ends with a slash and the rest do not, one holds a space and one holds non-ASCII
	 * characters. Code joining file names onto these must allow for all three.
	 */
	private static String[] downloadDirs = { 
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/UCDownloads/",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/baidu/AppSearch/downloads",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/PandaSpace/apps",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/Yingyonghui/apk",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/gomarket/download",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/mumayi/download",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/mm/download",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/wostore",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/gfan/market",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/nDuoaMarket",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/hispace/application",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/aoramarket/download",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/.LeStore/download",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/ggmarket",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/wandoujia/app",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/360Download",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/91 WireLess/PandaSpace/apps",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/ShoujiKong/Downloadapk",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/SogouDownload",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/appcenter/app",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/XunleiAppMarket/Download",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/anzhi/download",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/gfan/market",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/MxBrowser/Downloads",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/sprite/Apk",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/baidu/searchbox/downloads",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/games",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/app/.customer",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/DopoolTV/thridapp",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/tencent/qlauncher_themes",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/iControl",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/com.sohu.sonyvideo/update",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/baidu/flyflow/downloads",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/tencent/QQfile_recv",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/hao123/down/apk",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/QQBrowser/安装包",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/ydBrowser/download",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/qqmusic/dts",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/360Browser",
		Environment.getExternalStorageDirectory().getAbsolutePath()+"/tencent/tassistant/apk"
		};
	
	/**
	 * Absolute system roots, each written without a trailing slash. Only /data/app and
	 * /data/hwvefs are listed under /data, not /data itself.
	 */
	private static String[] blockedPaths = { "/sys", "/system", "/data/app",
			"/etc", "/acct", "/bin", "/dev",
			"/home", "/media", "/proc",
			"/srv", "/usr", "/boot", 
			"/lib", "/cache", "/tmp",
			"/res", "/mnt/asec", 
			"/data/hwvefs" };

	/**
	 * Type 0 returns the static array itself rather than a copy, so a caller writing into it
	 * changes the list for every later caller. Any other type gets null, so callers must check
	 * before iterating.
	 */
	public static String[] getPathsByType(int type) {
		String[] pathArray = null;
		switch (type) {
		case 0:
			return downloadDirs;
		}
		return pathArray;
	}
}
