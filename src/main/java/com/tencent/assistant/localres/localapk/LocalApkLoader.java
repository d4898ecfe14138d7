/*
 * Keeps two caches of apk files found on the device, one internal and one external, keyed by
 * package name, version code and gray version code, and fills them by asking the bound
 * GetApkInfoService to scan directories. The constructor starts binding; startScan bumps requestId
 * and starts a ScanApkTask, while requestScan clears the chosen maps and sends the directory lists
 * as message 2 tagged with requestId. Replies come back through LocalApkHandler on the main
 * looper, which fills the maps and notifies listeners through the post methods. If the service is
 * not bound when a message is due, the message is dropped, reconnectPending is set and binding
 * starts again.
 */
package com.tencent.assistant.localres.localapk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.CallbackNotifier;
import com.tencent.assistant.localres.localapk.loadapkservice.GetApkInfoService;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.utils.ApkStorageSelector;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.SignatureUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.storage.DownloadPathConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 本地apk扫描：通过GetApkInfoService扫描内置和外置目录中的apk文件
 * 
 */
public class LocalApkLoader extends CallbackNotifier<LocalApkListener> {
	final static String TAG = LocalApkLoader.class.getSimpleName();

	/**
	 * Synchronized maps, so single get, put and clear calls from the main looper and from other
	 * threads do not interleave; keys come from buildCacheKey.
	 */
	Map<String, LocalApkInfo> internalApkMap = Collections.synchronizedMap(new HashMap<String, LocalApkInfo>());
	Map<String, LocalApkInfo> externalApkMap = Collections.synchronizedMap(new HashMap<String, LocalApkInfo>());

	/**
	 * Set by startScan and cleared by stopScan or the scan-finished reply; while false, per-apk
	 * replies still fill the maps but send no listener update.
	 */
	public boolean isLoading = false;
	public boolean reconnectPending = false;

	/**
	 * Sent as arg1 with each message and echoed back; replies carrying another value are ignored,
	 * so each increment discards late replies from earlier scans.
	 */
	int requestId = 0;// 扫描的次数
	/**
	 * Bit mask of the last started scan: 1 internal, 2 external.
	 */
	int scanMode = 0;

	/** 服务重连 */
	int reconnectCount = 0;

	/**
	 * Set true only in onServiceConnected; cleared on disconnect or unbind.
	 */
	boolean serviceBound;
	/**
	 * Counts failed bind attempts in a row; reset to 0 once bindService returns without throwing.
	 */
	private int bindRetryCount = 0;
	Messenger serviceMessenger = null;
	private ServiceConnection serviceConnection = new LocalApkServiceConnection(this);

	/**
	 * 这个replyMessenger用来接收服务的回复 用replyMessenger收到的消息会调用LocalApkHandler.handleMessage
	 */
	private final Messenger replyMessenger = new Messenger(new LocalApkHandler(Looper.getMainLooper(), this));

	/**
	 * Binding completes asynchronously, so a request sent right after construction may find
	 * serviceBound false and take the reconnect path.
	 */
	public LocalApkLoader() {
		bindApkService();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Unbinds only if a connection was reported.
		unbindApkService();
	}

	/**
	 * 开始扫描
	 * 
	 * @param scanMode 扫描类型（按位：1 内置，2 外置）
	 */
	public void startScan(int scanMode) {
		// A call during a running scan is ignored and keeps the earlier scanMode.
		if (isLoading) {
			return;
		}

		isLoading = true;
		reconnectCount = 0;
		// For example, requestId 3 becomes 4, and replies still tagged 3 are then dropped by the
		// handler.
		requestId++;
		this.scanMode = scanMode;

		TemporaryThreadManager.get().start(new ScanApkTask(this, scanMode));
	}

	/**
	 * 停止扫描
	 */
	public void stopScan() {
		// Only clears the flag and sends nothing to the service; later replies for the current
		// scan still fill the maps, but no listener is notified.
		isLoading = false;
	}

	public LocalApkInfo findApkInfo(String packageName, int versionCode, int grayVersionCode, int scanTypes) {
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}

		LocalApkInfo localapk = null;
		// For example, package "com.example.app", version 12, gray 0 gives the key
		// "com.example.app120".
		String cachekey = buildCacheKey(packageName, versionCode, grayVersionCode);
		// Internal is checked first, so with both bits set an internal hit wins.
		if ((scanTypes & 1) != 0) {// 内置下载
			localapk = internalApkMap.get(cachekey);
		}

		if (localapk == null && (scanTypes & 2) != 0) {// 外置下载
			localapk = externalApkMap.get(cachekey);
		}

		return localapk;
	}

	public boolean isApkFileExists(String localfilepath) {
		if (!TextUtils.isEmpty(localfilepath)) {
			return new File(localfilepath).exists();
		}

		return false;
	}

	public void cacheApkInfo(LocalApkInfo localApk) {
		if (localApk != null) {
			String cachekey = buildCacheKey(localApk.mPackageName, localApk.mVersionCode, localApk.mGrayVersionCode);
			// Always goes into the internal map, whatever mIsInternalDownload says.
			internalApkMap.put(cachekey, localApk);
		}
	}

	public LocalApkInfo buildApkInfo(String localfilepath, int scantype) {
		PackageManager pm = AstApp.h().getBaseContext().getPackageManager();
		// Null when the archive cannot be parsed; the method then returns null.
		PackageInfo packageInfo = ApkUtil.getPackageArchiveInfoSafe(pm, localfilepath, PackageManager.GET_SIGNATURES);

		LocalApkInfo localApk = null;
		if (packageInfo != null) {
			localApk = new LocalApkInfo();
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			// Points the application info at the archive so the label lookup below reads resources
			// from this file.
			appInfo.sourceDir = localfilepath;
			appInfo.publicSourceDir = localfilepath;

			localApk.mAppIconRes = appInfo.icon;// 图标
			localApk.mPackageName = appInfo.packageName;// packageName
			localApk.mVersionCode = packageInfo.versionCode;// versionCode
			localApk.mVersionName = packageInfo.versionName;// versionName
			localApk.mIsSelect = false;
			localApk.mLocalFilePath = localfilepath;// apk的路径

			// 获取签名
			if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
				// Only the last signature in the array is digested.
				localApk.signature = SignatureUtil.digest(packageInfo.signatures[packageInfo.signatures.length - 1].toCharsString());
			}

			// 获取小版本号
			localApk.mGrayVersionCode = ApkUtil.getGrayCodeFromArchive(pm, localfilepath);

			// 应用名称
			CharSequence labelCS = pm.getApplicationLabel(appInfo);
			// Falls back to "未知" when the label is null.
			localApk.mAppName = labelCS == null ? "未知" : labelCS.toString();

			// 文件大小
			long filesize = 0;
			File file = new File(localfilepath);
			// A length of 0 falls back to available() on an opened stream; if opening fails, the
			// size stays 0.
			if (file.length() > 0) {
				filesize = file.length();
			} else {
				FileInputStream fis = null;

				try {
					fis = new FileInputStream(file);
					filesize = fis.available();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			localApk.occupySize = filesize;
			localApk.mLastModified = file.lastModified();

			// 本地安装状态刷新
			updateInstallState(localApk);

			// 设置类别，1为内置，其余为外置
			if (scantype == 1) {
				// 1 marks an internal download; every other value, including 3, is treated as
				// external.
				localApk.mIsInternalDownload = true;
			} else if (scantype == 2) {
				localApk.mIsInternalDownload = false;
			} else {
				localApk.mIsInternalDownload = false;
			}

		}

		return localApk;
	}

	/**
	 * Returns true when there is no path or the file is already gone, so false means a null
	 * argument or a failed delete.
	 */
	public boolean deleteApkFile(LocalApkInfo localApk) {
		if (localApk == null) {
			return false;
		}

		if (!TextUtils.isEmpty(localApk.mLocalFilePath)) {
			File file = new File(localApk.mLocalFilePath);
			if (file.exists()) {
				return file.delete();
			}
		}

		return true;
	}

	public void removeCachedApkInfo(LocalApkInfo localApk) {
		if (localApk != null) {
			String cachekey = buildCacheKey(localApk.mPackageName, localApk.mVersionCode, localApk.mGrayVersionCode);
			// The map is chosen by the record's own flag, which must match where it was stored for
			// the removal to take effect.
			if (localApk.mIsInternalDownload) {
				internalApkMap.remove(cachekey);
			} else {
				externalApkMap.remove(cachekey);
			}
		}
	}

	void updateInstallState(LocalApkInfo localApk) {
		// Compares against the installed app's info, looked up by package name only.
		LocalApkInfo existApkInfo = ApkResourceManager.getInstance().getLocalApkInfo(localApk.mPackageName);
		// Not installed: only a Qube theme package that is installed as a theme is marked
		// installed.
		if (existApkInfo == null) {
			localApk.mInstall = false;
			localApk.mIsUpdateApk = false;

			// qube的apk是否已经安装 如果安装了 就显示已安装
			if (QubeManager.getInstance().isQubeThemePackage(localApk.mPackageName) && QubeManager.getInstance().isThemeInstalled(localApk.mPackageName)) {
				localApk.mInstall = true;
			}
			return;
		}

		// 判断是否要更新的apk：包名相同且versionCode小于新包
		if (localApk.mVersionCode < existApkInfo.mVersionCode) {
			localApk.mInstall = true;
			localApk.mIsUpdateApk = false;
			return;
		} else if (localApk.mVersionCode > existApkInfo.mVersionCode) {
			localApk.mInstall = false;
			localApk.mIsUpdateApk = true;
			return;
		} else {// 版本相同 又比较graycode
			// When either gray code is 0: both 0 means installed, only one 0 means update; for
			// example local 0 and installed 5 gives mIsUpdateApk true.
			if (localApk.mGrayVersionCode == 0 || existApkInfo.mGrayVersionCode == 0) {
				if (localApk.mGrayVersionCode == 0 && existApkInfo.mGrayVersionCode == 0) {
					localApk.mInstall = true;
					localApk.mIsUpdateApk = false;
				} else {
					localApk.mInstall = false;
					localApk.mIsUpdateApk = true;
				}
			} else {
				// Both gray codes nonzero: a higher local one is an update; an equal or lower one
				// counts as installed.
				if (localApk.mGrayVersionCode > existApkInfo.mGrayVersionCode) {
					localApk.mInstall = false;
					localApk.mIsUpdateApk = true;
				} else {
					localApk.mInstall = true;
					localApk.mIsUpdateApk = false;
				}
			}
		}
	}

	/*
	 * 获取扫描路径列表
	 */
	private ArrayList<String> getScanDirs(int scantype) {
		ArrayList<String> dirs = new ArrayList<String>();

		// Type 1 lists the APK dir first, then the storage roots; type 2 lists the type-0 download
		// paths; any other type gives an empty list.
		if (scantype == 1) {
			String rootdir = FileUtil.getAPKDir();
			if (!TextUtils.isEmpty(rootdir)) {
				dirs.add(rootdir);
			}
			// 获取手机可存储的根目录
			for (String path : ApkStorageSelector.getApkSaveRootList()) {
				// Skips a root equal to the APK dir so it is not scanned twice.
				if (!path.equals(rootdir)) {
					dirs.add(path);
				}
			}
		} else if (scantype == 2) {
			List<String> paths = Arrays.asList(DownloadPathConfig.getPathsByType(0));
			if (!paths.isEmpty()) {
				dirs.addAll(paths);
			}
		}

		return dirs;
	}

	String buildCacheKey(String packageName, int versionCode, int grayVersionCode) {
		// An empty package name yields a null key.
		return (TextUtils.isEmpty(packageName)) ? null : packageName + versionCode + grayVersionCode;
	}

	final void bindApkService() {
		try {
			Context context = AstApp.h();
			Intent intent = new Intent(context, GetApkInfoService.class);
			// BIND_AUTO_CREATE creates the service if needed; the outcome arrives later through
			// LocalApkServiceConnection.
			context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
			bindRetryCount = 0;
		} catch (Exception e) {
			e.printStackTrace();
			// bind异常时延迟重试
			if (++bindRetryCount < 2) {
				new Handler(Looper.getMainLooper()).postDelayed(new RetryBindTask(this), 500);
			}
		}
	}

	private void unbindApkService() {
		XLog.d(TAG, "unbindService mBound: " + serviceBound);
		// Skips unbinding when no connection has been reported.
		if (serviceBound) {
			Context context = AstApp.h();
			context.unbindService(serviceConnection);
			this.serviceBound = false;
		}
	}

	/**
	 * 发送消息到遍历的服务
	 * 
	 * @param msg 消息类型what
	 * @param data 发送的数据
	 */
	private void sendToService(int msg, Bundle data) {
		if (!serviceBound) {// 遍历服务没有连接的时候就准备重连
			// The message is dropped, not queued; on reconnect, onServiceConnected starts a
			// PendingScanTask because of this flag.
			reconnectPending = true;// 直到onServiceConnected被调用时置为false
			bindApkService();
			// Resets reconnectCount so disconnect-driven rebinds get their full count of 20 again.
			reconnectCount = 0;// 服务重启的次数
			XLog.e(TAG, "GetApkInfoService is not bound");
			return;
		}

		// 如果连接了 就发送消息给服务
		Message m = Message.obtain(null, msg, requestId, 0);
		m.setData(data);
		m.replyTo = replyMessenger;
		XLog.d(TAG, "sendMsgToService msg.what" + msg + " requestId: " + requestId);
		try {
			serviceMessenger.send(m);
		} catch (RemoteException e) {// 发送失败打印异常
			e.printStackTrace();
		}
	}

	/**
	 * 扫描
	 */
	void requestScan(int scantype) {
		Bundle data = new Bundle();
		// Bit mask: 3 scans both; each chosen map is emptied before the request is sent, so
		// entries from an earlier scan do not remain.
		if ((scantype & 1) != 0) {// 扫描内置 一次就清空internalApkMap
			ArrayList<String> dirs = getScanDirs(1);
			data.putStringArrayList("indirs", dirs);

			if (!internalApkMap.isEmpty()) {
				internalApkMap.clear();
			}
		}

		if ((scantype & 2) != 0) {// 扫描外置 一次就清空externalApkMap
			ArrayList<String> dirs = getScanDirs(2);
			data.putStringArrayList("exdirs", dirs);

			if (!externalApkMap.isEmpty()) {
				externalApkMap.clear();
			}
		}

		// Message kind 2 is the scan request.
		sendToService(2, data);
	}

	/**
	 * 发送操作请求到服务
	 * **/
	public void sendActionToService(int actionid, String apkpath, boolean isinternal) {
		Bundle data = new Bundle();
		data.putInt("actionid", actionid);
		data.putString("apkpath", apkpath);
		data.putBoolean("isinternal", isinternal);

		// Message kind 3 is an action request; the service answers with reply kind 4, handled in
		// LocalApkHandler.
		sendToService(3, data);
	}

	final void postApkInfoUpdate(LocalApkInfo localApk) {
		// Wraps the update in a task handed to notifyCallbacks of CallbackNotifier.
		notifyCallbacks(new ApkInfoUpdateTask(this, localApk));
	}

	void postScanRequest(int scantype) {
		notifyCallbacks(new ScanRequestTask(this, scantype));
	}

	void postActionResult(int actionid, String apkpath, LocalApkInfo localApk) {
		notifyCallbacks(new ActionResultTask(this, actionid, apkpath, localApk));
	}

}
