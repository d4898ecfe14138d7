/*
 * Builds a map from package name to LocalApkInfo for each installed package, reusing a record from
 * the previous scan when its stored install date still equals the APK file's modification time.
 * New or changed packages get a fresh record from PackageManager. A full scan also stores the file
 * time, a signature digest and a manifest digest, while a fast scan skips them. Reused records
 * only have flags, occupied size and install location refreshed. isChanged reports whether the
 * last call rebuilt any record or ended with a different package count than the previous map.
 */
package com.tencent.assistant.localres;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkManifestCache;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.PinyinUtils;
import com.tencent.assistant.utils.SignatureUtil;
import com.tencent.assistant.utils.XLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstalledAppScanner 
{

	private Context context = null;
	
	/**
	 * Reset at the start of every scanInstalledApps call and read through isChanged.
	 */
	private boolean changed = false;
	public static final String TAG = InstalledAppScanner.class.getSimpleName();

	public InstalledAppScanner()
	{
		context = AstApp.getInstance();
	}

	/**
	 * 扫描手机中已安装的应用，APK 文件未变化的沿用 origin 中的记录
	 * 
	 * @param origin 上次扫描的结果
	 * @param fastScan 为 true 时不读取安装时间、签名和 manifest
	 * @return 以包名为键的结果，取不到安装列表时为 null
	 */
	public Map<String, LocalApkInfo> scanInstalledApps(Map<String, LocalApkInfo> origin, boolean fastScan)
	{
		changed = false;
		boolean isPureSystemApp = false;
		if (origin == null) {
		    origin = new HashMap<String, LocalApkInfo>();
		}
		PackageManager pm = context.getPackageManager();
		Map<String, LocalApkInfo> result = new HashMap<String, LocalApkInfo>();
		List<PackageInfo> locAppList = pm
				.getInstalledPackages(0);
		if (locAppList != null) {
			for (PackageInfo localPkgInfo : locAppList) {
				ApplicationInfo app = localPkgInfo.applicationInfo;
				LocalApkInfo localApp = origin.get(localPkgInfo.packageName);
				File localFile = new File(app.sourceDir);
				// The APK file's last-modified time is the change marker; any difference from the
				// stored install date forces a rebuild.
				if (localApp == null || localApp.mInstallDate != localFile.lastModified()) {
					changed = true;

					LocalApkInfo cachedApp = localApp;
					localApp = new LocalApkInfo();

					localApp.mPackageName = localPkgInfo.packageName;
					localApp.mVersionName = localPkgInfo.versionName == null ? "" : localPkgInfo.versionName ;
					localApp.mVersionCode = localPkgInfo.versionCode;
					localApp.mLocalFilePath = app.sourceDir;
					localApp.flags = app.flags;
					localApp.mUid = app.uid;
					localApp.mGrayVersionCode = ApkUtil.getGrayCode(pm, localPkgInfo.packageName);
					localApp.mInstalleLocation = (byte) ApkUtil.getInstallLocation(localApp);
					localApp.mAppName = app.loadLabel(pm)
							.toString().trim();
					localApp.mAppIconRes = app.icon;
					isPureSystemApp = ApkUtil.isPureSystemApp(app.flags);
					if (isPureSystemApp) {
						// For pure system apps the size is the APK plus a sibling .odex file; for
						// example Foo.apk pairs with Foo.odex. A missing file adds 0. All other
						// apps get size 0.
						String odexFilePath = app.sourceDir.replace(".apk", ".odex");
						File odexFile = new File(odexFilePath);
						localApp.occupySize = computeSize(localFile) + computeSize(odexFile);
					} else {
						localApp.occupySize = 0;
					}
					if(cachedApp != null)
					{
						localApp.mLastLaunchTime = cachedApp.mLastLaunchTime;
					}
					// A -1 carried over from the cached record becomes 0, so a never-launched app
					// is stored as 0.
					if (localApp.mLastLaunchTime == -1) {
						localApp.mLastLaunchTime = 0;
					}
					localApp.mSortKey = PinyinUtils
							.toPinyinString(localApp.mAppName);
					if (!fastScan) {
					   try
					   {
							// Only full scans store the file time here. A record built by a fast
							// scan passes the reuse check on the next scan only if the
							// mInstallDate a new LocalApkInfo starts with equals the file time.
							localApp.mInstallDate = localFile.lastModified();
                            PackageInfo signedInfo = pm.getPackageInfo(localApp.mPackageName, PackageManager.GET_SIGNATURES);
                            // The digest is taken from the last signature in the array; with no
                            // signatures the record keeps its initial signature value.
                            if (signedInfo.signatures.length >= 1)
                            {
                                int apkSignature = signedInfo.signatures.length - 1;
                                String signatureStr = SignatureUtil.digest(signedInfo.signatures[apkSignature].toCharsString());
                                if (signatureStr != null)
                                {
                                    localApp.signature = signatureStr;
                                }
                            }
					   }
					   catch(PackageManager.NameNotFoundException e)
					   {
					    e.printStackTrace();
					   }
					   localApp.manifestMd5 = ApkManifestCache.getManifestFromApk(localApp.mLocalFilePath, localApp.mPackageName);
					   XLog.i(TAG, "packageName = "+localApp.mPackageName+" signature = "+localApp.signature+" manifestMd5 = "+localApp.manifestMd5);
					}
				} else {
					// The reused object is refreshed in place, so the same object in the origin
					// map changes too.
					result.put(localApp.mPackageName, localApp);
					localApp.flags = app.flags;
					if (ApkUtil.isPureSystemApp(app.flags)) {
						String odexFilePath = app.sourceDir.replace(".apk", ".odex");
						File odexFile = new File(odexFilePath);
						localApp.occupySize = computeSize(localFile) + computeSize(odexFile);
					} else {
						localApp.occupySize = 0;
					}
					localApp.mInstalleLocation = (byte) ApkUtil.getInstallLocation(localApp);
					continue;
				}
				result.put(localApp.mPackageName, localApp);
				Thread.yield();
			}
			// Catches uninstalls that rebuild nothing. For example, 50 entries in origin against
			// 49 installed, unchanged packages gives 49 != 50, which sets changed.
			if (result.size() != origin.size()) {
			    changed = true;
			}
			if (!fastScan) {
				// Runs only after full scans, the only path that calls getManifestFromApk.
				ApkManifestCache.clearTmpCache();
			}
		} else {
			result = null;
		}
		return result;
	}

	public boolean isChanged() {
		return changed;
	}
	
	/**
	 * Uses the file length, falling back to available() on a stream when that length is 0 or less;
	 * a missing or unreadable file gives 0.
	 */
	private long computeSize(File file) {
		long availSize = file.length();
		if (availSize <= 0) {
			FileInputStream fileInput = null;
			try {
				fileInput = new FileInputStream(file);
				availSize = fileInput.available();
			} catch (Exception e) {
			} finally {
				if (fileInput != null) {
					try {
						fileInput.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return availSize;
	}
}
