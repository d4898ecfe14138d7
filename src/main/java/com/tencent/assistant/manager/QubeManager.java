/*
 * Links the app's download manager to an external launcher app and its theme packages. Status
 * checks read the launcher's installed package, its version name and the themes listed by its
 * content provider, and then decide whether a theme may be downloaded or opened. When it can't, a
 * dialog description is built and posted as a Message to the shared main-looper handler, and a
 * page-view stat is reported. Finished theme APKs are copied into a folder on external storage and
 * announced by broadcast. Update counts and per-theme download states are written to the external
 * database, and content-URI observers are notified. All instance methods go through the lazily
 * created singleton, while the dialog handler and previous page id are static and shared.
 */
package com.tencent.assistant.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.db.helper.ExternalDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.table.QubeAppUpdateInfoTable;
import com.tencent.assistant.db.table.QubeThemeDownloadStatusTable;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.GetSimpleAppInfoEngine;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.QubeThemeUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Qube相关功能的管理
 */
public class QubeManager {

	/**
	 * Process-wide flag that is only stored and returned here; nothing in this class reads it, and
	 * access is not synchronized.
	 */
	private static boolean sChecking = false;

	public static boolean isChecking() {
		return sChecking;
	}

	public static void setChecking(boolean checking) {
		sChecking = checking;
	}
	
	/**
	 * 获取qluancher下载状态
	 * 
	 * @return qluancher下载状态
	 */
	public static DownloadState getQLauncherDownloadState() {
		DownloadState downloadState = null;
		List<DownloadInfo> downloadInfos = DownloadProxy.getInstance()
				.getDownloadInfoListByPackage("com.tencent.qlauncher");// 后续看qlauncher的包名
		// Only the first record for the launcher package is used; with no record the state stays
		// null, so callers comparing against enum constants treat it as "not downloading".
		if (downloadInfos != null && downloadInfos.size() > 0) {
			DownloadInfo downloadInfo = downloadInfos.get(0);
			downloadState = downloadInfo.downloadState;
		}
		return downloadState;
	}

	/**
	 * Previous page id that is sent with every stat report from showTwoBtnDialog; it is static, so
	 * it is shared by all callers.
	 */
	static int sPrePageId = 0;

	private static QubeManager sInstance = null;

	/**
	 * Lazy singleton guarded by the class lock, so concurrent first calls still create exactly one
	 * instance.
	 */
	public static synchronized QubeManager getInstance() {
		if (sInstance == null) {
			sInstance = new QubeManager();
		}
		return sInstance;
	}

	/**
	 * Created during class initialisation on the main looper, so dialog messages (what 1 =
	 * two-button, 2 = one-button, 3 = posted when there is no network) are handled on the UI
	 * thread whatever thread posts them.
	 */
	static Handler sHandler = new DialogMessageHandler(AstApp.self().getMainLooper());

	
	/**
	 * 根据包名在qlaucnher theme provider中查找已安装的主题
	 * @param packageName 包名
	 * @return ThemeItem
	 */
	public ThemeItem getInstalledThemeByPackage(String packageName){
		Cursor cursor = null;
		List<ThemeItem> themeItem = new ArrayList<ThemeItem>();
		try {
			AstApp app = AstApp.self();
			ContentResolver resolver = app.getContentResolver();
			// Columns are read by position (0 id, 1 package, 2 version code, 3 downloaded flag).
			// Any failure is logged and leaves whatever rows were already collected.
			cursor = resolver.query(Uri.parse("content://com.tencent.qlauncher.theme.db.ThemeDBProvider/guest_qqdownloader"),
					null,
					null,
					null,
					null);
			if(cursor != null && cursor.moveToFirst()){
				do{
					String columnName =  cursor.getColumnName(1);
					System.out.println(columnName);
					
					// 从cursor中取出对象
					ThemeItem tmp = new ThemeItem(this);
					tmp.id = cursor.getInt(0);
					tmp.packageName = cursor.getString(1);
					tmp.versionCode = cursor.getInt(2);
					// Boolean.valueOf(String) is true only for "true" in any letter case; null or
					// any other text gives false.
					tmp.downloaded = Boolean.valueOf(cursor.getString(3));
					themeItem.add(tmp);
				}while(cursor.moveToNext());
			}
		}catch(Throwable e){
			XLog.e("QubeManager", "<Qube> getInstalledThemeByPackage read qlauncher provider error");
		}finally {
			if (cursor != null) {
				try{
					cursor.close();
				}catch(Exception e){
				}
			}
		}
		// The whole provider list is loaded first and then scanned, returning the first item whose
		// package name matches, or null.
		if(themeItem!=null && themeItem.size()>0){
			for(ThemeItem item:themeItem){
				if(item.packageName.equals(packageName)){
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * 判断qluancher是否可用
	 * 
	 * @return qluancher是否安装
	 */
	public static boolean isQLauncherAvailable() {
		boolean isAvailable = false;
		try {
			AstApp app = AstApp.self();
			PackageInfo pkgInfo = app.getApplicationContext()
					.getPackageManager().getPackageInfo("com.tencent.qlauncher",
							0);
			if (pkgInfo != null) {
				// Installed is not enough: the installed version name must also pass the
				// minimum-version check, and a missing package throws and leaves false.
				isAvailable = isQLauncherVersionOk(pkgInfo.versionName);
			}
		} catch (Exception e) {
			Log.e("QubeManager", "<Qube> isQLauncherAvaliable 1 =", e);
		}
		Log.d("QubeManager", "isQLauncherAvaliable = " + isAvailable);
		return isAvailable;
	}

	/**
	 * 判断qluancher是否将要被安装，前提是qluancher的下载任务packageInfo和status在downloadinfo 中
	 * 
	 * @param info
	 * @return
	 */
	public static boolean isQLauncherAvailableFor(DownloadInfo info) {
		boolean isAvailable = false;
		if (info != null) {
			isAvailable = isQLauncherVersionOk(info.versionName);
		}
		Log.d("QubeManager", "isQLauncherAvaliable 2 = " + isAvailable);
		return isAvailable;
	}

	/**
	 * Compares the first three dot-separated parts against 3.6.617, treating a missing or
	 * non-numeric part as 0. The first differing part decides. For example, "3.7.0" gives 7 > 6,
	 * so true, while "3.6" gives "" → 0 < 617, so false. Empty input gives false.
	 */
	private static boolean isQLauncherVersionOk(String version) {
		// 轻启动最低版本需求是3.6.617
		boolean lOk = false;
		if (!TextUtils.isEmpty(version)) {
			try {
				String[] lOldFlg = { "", "", "" };
				String[] lVersionFlg = version.split("\\.");
				int lLen = lVersionFlg.length;
				for (int i = 0; i < lLen && i < 3; i++) {
					lOldFlg[i] = lVersionFlg[i];
				}
				int[] lSetFlg = { 3, 6, 617 };
				for (int i = 0; i < lSetFlg.length; i++) {
					int lOldOne = -1;
					try {
						lOldOne = Integer.parseInt(lOldFlg[i]);
					} catch (NumberFormatException e) {
						lOldOne = 0;
					}
					// An early return at the first unequal part is what makes "4.0.0" pass
					// although 0 < 617.
					if (lOldOne > lSetFlg[i]) {
						return true;
					} else if (lOldOne < lSetFlg[i]) {
						return false;
					}
				}
				// This is reached only when all three parts equal the minimum, so it sets true
				// exactly for 3.6.617.
				for (int i = 0; i < lSetFlg.length; i++) {
					int lOldOne = -1;
					try {
						lOldOne = Integer.parseInt(lOldFlg[i]);
					} catch (NumberFormatException e) {
						lOldOne = 0;
					}
					if (lOldOne == lSetFlg[i]) {
						lOk = true;
					} else {
						lOk = false;
						break;
					}
				}
			} catch (Exception e) {
				Log.e("QubeManager", "<Qube> isQLauncherAvaliable", e);
			}
		}
		return lOk;
	}

	/**
	 * 轻启动是否安装？
	 * 
	 * @return boolean : true:安装；false:未安装
	 */
	public static boolean isQubeInstalled() {
		AstApp app = AstApp.self();
		PackageInfo pkgInfo = null;
		try {
			pkgInfo = app.getApplicationContext().getPackageManager()
					.getPackageInfo("com.tencent.qlauncher", 0);
		} catch (Exception e) {
		}
		Log.i("QubeManager", "<Qube> isQubeInstalled -> " + (pkgInfo != null));
		return pkgInfo != null;
	}

	/**
	 * 主题是否可用
	 * 
	 * @param info
	 *            ：任务信息
	 * @return int :0：适配该主题；1：低于适配的最小版本号；2：高于适配的最大版本号；3：qlauncher未安装
	 */
	private static int getThemeAvailability(DownloadInfo info) {
		int lResult = 0;
		PackageInfo pkgInfo = null;
		try {
			AstApp app = AstApp.self();
			pkgInfo = app.getApplicationContext().getPackageManager()
					.getPackageInfo("com.tencent.qlauncher", 0);
			// If info is null this line throws after pkgInfo is set, and the exception is
			// swallowed; the null check below then returns 3.
			Log.d("QubeManager", "<Qube> qlauncher versionCode = "
					+ pkgInfo.versionCode + " ,minQLauncherVersionCode = "
					+ info.minQLauncherVersionCode + ", maxQLauncherVersionCode = " + info.maxQLauncherVersionCode);
		} catch (Exception e) {
		}
		if (pkgInfo == null || info == null) {
			// 未安装
			lResult = 3;
		} else {
			// A bound of 0 means no limit on that side. For example, installed version 500 with
			// min 600 gives 1, and with min 0 and max 400 it gives 2.
			if (info.minQLauncherVersionCode != 0) {
				if (pkgInfo.versionCode < info.minQLauncherVersionCode) {
					lResult = 1;
				} else if (info.maxQLauncherVersionCode != 0) {
					if (pkgInfo.versionCode > info.maxQLauncherVersionCode) {
						lResult = 2;
					}
				}
			} else if (info.maxQLauncherVersionCode != 0) {
				if (pkgInfo.versionCode > info.maxQLauncherVersionCode) {
					lResult = 2;
				}
			}
		}
		Log.d("QubeManager", "<Qube> isThemeAvaliable = " + lResult);
		return lResult;
	}

	/**
	 * 是否是轻启动的package
	 * 
	 * @param _packageName
	 *            : 包名
	 * @return boolean : true:轻启动的包名；false:非轻启动包名
	 */
	public boolean isQLauncherPackage(String _packageName) {
		return _packageName.equals("com.tencent.qlauncher");
	}

	/**
	 * 是否是轻启动主题的package
	 * 
	 * @param _packageName
	 *            : 包名
	 * @return boolean : true:轻启动主题的包名；false:非轻启动主题包名
	 */
	public boolean isQubeThemePackage(String _packageName) {
		return !TextUtils.isEmpty(_packageName)
				&& _packageName.startsWith("com.tencent.qlauncher.theme");
	}

	/** True when the package is a launcher theme, whose install the launcher records. */
	public boolean hasInstallRecord(String packageName) {
		return isQubeThemePackage(packageName);
	}

	/** True when the launcher lists the theme as installed. */
	public boolean isInstallRecordValid(String packageName) {
		return isThemeInstalled(packageName);
	}

	/**
	 * 是否是轻启动主题？
	 * 
	 * @param info
	 *            ：任务信息
	 * @return boolean : true:轻启动主题；false:非轻启动主题
	 */
	public boolean isQubeTheme(DownloadInfo info) {
		boolean lOk = false;
		if (info != null && !TextUtils.isEmpty(info.packageName)) {
			lOk = isQubeThemePackage(info.packageName);
		} else {
			Log.d("QubeManager", "<Qube> isQubeTheme = false");
		}
		return lOk;
	}

	/**
	 * 判断主题是否已安装
	 * 
	 * @param packagename
	 *            : 主题包名
	 * @return boolean : true:已安装；false:未安装
	 */
	public boolean isThemeInstalled(String packagename) {
		// Each call queries the provider again. The loop does not stop at a match, but the result
		// is the same: true if any listed theme has this package name.
		List<ThemeItem> themeItems = getAllInstalledThemes();
		boolean lInstalled = false;
		if (themeItems != null && themeItems.size() > 0) {
			for (ThemeItem itemInfo : themeItems) {
				if (itemInfo.packageName.equals(packagename)) {
					lInstalled = true;
				}
			}
		}
		Log.d("QubeManager", "<Qube> isThemeInstalled :" + lInstalled
				+ ", package = " + packagename);
		return lInstalled;
	}

	/**
	 * 构造函数
	 */
	private QubeManager() {

	}

	/**
	 * Stores the count as the value of a fixed key in the external database. It then notifies
	 * observers of the table URI and broadcasts to the launcher so it can re-read. The database is
	 * closed after every call, so the next call reopens it.
	 */
	public void setAppUpdateNum(int num) {
		Log.i("QubeManager", "<Qube> setAppUpdateNum update num to " + num);
		SQLiteDatabase db = null;
		try {
			AstApp app = AstApp.self();
			db = ExternalDbHelper.get(app).getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("key", "can_update_app_sum");
			cv.put("value", num);
			// replace inserts or overwrites, so repeated calls keep one row for the key; a failure
			// here skips both notifications.
			db.replace("qube_app_update_info", null, cv);
			// 同时更新qube_app_update_info这个URI
			app.getApplicationContext()
					.getContentResolver()
					.notifyChange(QubeAppUpdateInfoTable.CONTENT_URI, null);

			// 通知qlauncher有更新
			app.getApplicationContext().sendBroadcast(
					new Intent("com.tencent.qlauncher.external.APP_NOTIFY_ACTION")
							.putExtra("PACKAGE", "com.drarivik.ShouJiKong.AndroidDaemon"));
		} catch (Throwable e) {
			Log.e("QubeManager", "<Qube> setAppUpdateNum", e);
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (Exception e) {
					Log.e("QubeManager", "setAppUpdateNum", e);
				}
			}
		}
	}
	
	/**
	 * 点击下载/打开按钮，先确认是否安装轻启动和是否适配该主题
	 * 
	 * @param info
	 *            ： 任务信息
	 * @param _isInstallOrUpdate
	 *            : 判断是安装qluancher 还是更新qlauncher，true为安装，false为更新
	 * @param opFlag
	 *            : 判断是操作是下载theme还是打开theme，1为下载，2为打开
	 */
	public void showTwoBtnDialog(DownloadInfo info,
			boolean _isInstallOrUpdate, int opFlag) {
		// Builds the dialog on the calling thread but shows it through sHandler with what = 1.
		// opFlag 1 means download and 2 means open; _isInstallOrUpdate true means install and
		// false means update.
		AppConst.TwoBtnDialogInfo lDlgInfo = buildTwoBtnDialogInfo(info,
				_isInstallOrUpdate, opFlag);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = lDlgInfo;
		sHandler.sendMessage(msg);
		// One of four page ids is chosen by the pair (download or open, install or update) and
		// reported with the shared previous page id.
		if(opFlag==1){
			if(_isInstallOrUpdate){
				reportPage(20430101, sPrePageId, "-1",100);
			} else {
				reportPage(20430102, sPrePageId, "-1",100);
			}
		} else {
			if(_isInstallOrUpdate){
				reportPage(20430103, sPrePageId, "-1",100);
			} else {
				reportPage(20430104, sPrePageId, "-1",100);
			}
		}
	}
	
	private AppConst.TwoBtnDialogInfo buildTwoBtnDialogInfo(DownloadInfo info,
			boolean _isInstallOrUpdate, int opFlag) {
		// The dialog info object is also the button callback, which receives the manager, the op
		// flag, the task and the install flag.
		AppConst.TwoBtnDialogInfo lDlgInfo = new PreDownloadDialogCallback(this, opFlag, info,
				_isInstallOrUpdate);
		Context context = AstApp.self().getApplicationContext();
		lDlgInfo.lBtnTxtRes = context
				.getString(2131361818);
		// Only the right button text and the message depend on install versus update; the left
		// button and title are fixed.
		lDlgInfo.rBtnTxtRes = _isInstallOrUpdate ? context
				.getString(2131361830)
				: context.getString(2131361827);
		lDlgInfo.titleRes = context.getString(2131362557);
		String lName = info.name;
		// The task's display name is placed into the chosen message template with String.format.
		String lMessage = _isInstallOrUpdate ? String.format(
				context.getString(2131362553), lName)
				: String.format(
						context.getString(2131362552),
						lName);
		lDlgInfo.contentRes = lMessage;
		lDlgInfo.blockCaller = true;
		return lDlgInfo;
	}

	/**
	 * 显示一个按钮的对话框，目前的需求包括 显示下载中，显示正在安装，内存不足或者内置存储空间不足时
	 * 
	 * @param _id
	 *            ： 显示的文字内容id
	 */
	public void showOneBtnDialog(int _id,DownloadInfo info) {
		// The _id parameter is a string resource id used for the dialog body; the dialog is shown
		// through sHandler with what = 2.
		AppConst.OneBtnDialogInfo lDlgInfo = buildOneBtnDialogInfo(_id,info);
		Message msg = new Message();
		msg.what = 2;
		msg.obj = lDlgInfo;
		sHandler.sendMessage(msg);
	}
	
	private AppConst.OneBtnDialogInfo buildOneBtnDialogInfo(int _id,DownloadInfo info) {
		AppConst.OneBtnDialogInfo lDlgInfo = new QubeOneBtnDialogInfo(this, info);
		Context ctx = AstApp.self();
		lDlgInfo.btnTxtRes = ctx.getApplicationContext().getString(
				2131362556);
		lDlgInfo.titleRes = ctx.getApplicationContext().getString(
				2131362557);
		lDlgInfo.contentRes = ctx.getApplicationContext().getString(_id);
		lDlgInfo.blockCaller = true;
		return lDlgInfo;
	}

	/**
	 * Update the UI of theme download
	 */
	public void updateDownloadBtnUI(DownloadInfo info){
		Log.i("QubeManager", "<Qube> updateDownloadBtnUI");
		if (info == null) {
			Log.e("QubeManager", "updateDownloadBtnUI error, info = null");
		} else {
			// This starting code is kept when the theme already appears in the launcher's list.
			// Otherwise it is replaced by a code chosen from the download state, and a code of 0
			// sends no event.
			int lMsgId = 1013;
			if(!isThemeInstalled(info.packageName)){
				switch (info.downloadState) {
				case SUCC:
				case COMPLETE:
				case INSTALLED:
					// A finished state counts only if the task is not marked incomplete and its
					// local file still exists; otherwise no event is sent.
					if (!info.isIncomplete() && info.isLocalFileExists()) {
						lMsgId = 1013;
					} else {
						lMsgId = 0;
					}
					break;
				case DOWNLOADING:
					lMsgId = 1003;
					break;
				case QUEUING:
					lMsgId = 1008;
					break;
				case PAUSED:
					lMsgId = 1005;
					break;
				case FAIL:
					lMsgId = 1007;
					break;
				case DELETED:
					lMsgId = 1012;
					break;
				case ILLEGAL:
				case INIT:
					lMsgId = 1001;
					break;
				default:
					lMsgId = 0;
					break;
				}
			}
			// The event carries the task's ticket so listeners can match it to their item.
			if (lMsgId != 0) {
				AstApp.self().getUIEventHandler().sendMessage(
						AstApp.self().getUIEventHandler().obtainMessage(lMsgId, info.ticket));
			}
		}
	}

	/**
	 * 下载Qube包和theme包
	 * 
	 * @param info
	 *            ： 任务信息
	 */
	boolean mDownloadingLatest = false;

	final void downloadLatestQubeWithTheme(DownloadInfo info) {
		Log.i("QubeManager", "<Qube> downloadLastestQubeWithTheme");
		// The flag is cleared before the task starts, so the worker thread always begins from
		// false.
		mDownloadingLatest = false;
		TemporaryThreadManager.get().start(new ThemeDownloadTask(this, info));
	}

	void downloadLatestQubeOnly(CountDownLatch lock) {
		Log.i("QubeManager", "<Qube> downloadLastestQubeOnly");
		// Without a network no request is made. A waiting thread is released through the latch,
		// the flag is cleared only when a latch was given, and message 3 is posted to sHandler.
		if (!NetworkUtils.isNetworkActive()) {
			if (lock != null) {
				mDownloadingLatest = false;
				lock.countDown();
			}
			sHandler.sendEmptyMessage(3);
			return;
		}
		// Asks the app-info engine about the launcher package with a fixed channel id; the
		// callback gets the latch to release.
		SimpleAppModel simpleInfo = new SimpleAppModel();
		simpleInfo.packageName = "com.tencent.qlauncher";
		simpleInfo.channelId = "000116083139363434323633";
		GetSimpleAppInfoEngine engine = new GetSimpleAppInfoEngine();
		engine.register(new LatestQubeDownloadCallback(this, lock));
		engine.sendRequest(simpleInfo);
	}

	/**
	 * 需要首先获取qlauncher的信息，以决定给出何种提示
	 * 
	 * @param info
	 *            : 主题的downloadinfo信息
	 */
	final int getQubeInstallStatus(DownloadInfo info) {
		// Returns 0 when an existing launcher download already satisfies the task, 1 when an
		// install or update prompt applies, and 2 otherwise. The "installed" branch only acts when
		// the installed launcher fails the minimum-version check.
		PackageInfo pkgInfo = null;
		try {
			AstApp app = AstApp.self();
			pkgInfo = app.getApplicationContext().getPackageManager()
					.getPackageInfo("com.tencent.qlauncher", 0);
		} catch (Exception e) {
		}
		if (pkgInfo == null) {
			List<DownloadInfo> lCountInfos = DownloadProxy.getInstance().getDownloadInfoListByPackage(
					"com.tencent.qlauncher");// 后续看qlauncher的包名
			// 看是不是downloadInfo就有了
			if (lCountInfos != null && lCountInfos.size() > 0) {
				DownloadInfo infoQLauncher = lCountInfos.get(0);
				LocalApkInfo lLocal = ApkUtil
						.getApkArchiveInfo(infoQLauncher.filePath);
				// The downloaded launcher archive is accepted only if its version code is at least
				// the task's version code and its version name passes the minimum check.
				if (lLocal != null
						&& lLocal.mVersionCode >= info.versionCode
						&& isQLauncherAvailableFor(infoQLauncher)) {
					return 0;
				}
			}
			// 看是否能够提示安装
			if (isQLauncherAvailableFor(info)) {
				// This is reached when the launcher is not installed and no usable download
				// exists; the result depends only on the task's own version name.
				return 1;
			}
		} else {
			// 说明qlauncher已经安装
			if (!isQLauncherAvailable()) {
				List<DownloadInfo> lCountInfos = DownloadProxy.getInstance().getDownloadInfoListByPackage(
						"com.tencent.qlauncher");// 后续看qlauncher的包名
				// 看是不是downloadInfo就有了
				if (lCountInfos != null && lCountInfos.size() > 0) {
					DownloadInfo infoQLauncher = lCountInfos.get(0);
					// Here, unlike the not-installed branch, an incomplete launcher download is
					// skipped before its archive is read.
					if (!infoQLauncher.isIncomplete()) {
						LocalApkInfo lLocal = ApkUtil
								.getApkArchiveInfo(infoQLauncher.filePath);
						if (lLocal != null && isQLauncherAvailableFor(infoQLauncher)
								&& lLocal.mVersionCode >= info.versionCode) {
							return 0;
						}
					}
				}
				// 确定是否要提示安装还是提示更新还是不做任何启动
				if (pkgInfo.versionCode < info.versionCode && isQLauncherAvailableFor(info)) {
					return 1;
				}
			}
		}
		// This covers every remaining case, including an installed launcher that already passes
		// the version check.
		return 2;
	}

	public void startQubeDownload(DownloadInfo info) {
		if (info != null) {
			// The download button is refreshed before any checks, so the UI reflects the current
			// state even when a dialog is shown instead.
			updateDownloadBtnUI(info);
			Log.d("QubeManager", "<Qube> startQubeDownload package = " + info.packageName);
			// Storage is checked first, because both the download and the later copy to the theme
			// folder need writable external storage.
			if (!FileUtil.isSDCardExistAndCanWrite()) {
				showOneBtnDialog(2131362555, info);
			} else if (isQubeInstalled()) { // 判断轻启动是否安装
				if (!isQLauncherAvailable()) {
					// 不适配,需要提示更新
					Log.d("QubeManager", "<Qube> qlauncher is unavaliable, need to update");
					showTwoBtnDialog(info, false, 1);
				} else {
					// For an installed launcher that passes the version check, the download starts
					// only when the theme's version bounds fit; otherwise an update dialog is
					// shown.
					int lAvail = getThemeAvailability(info); // 判断主题是否可用
					if (lAvail == 0) {
						Log.d("QubeManager", "<Qube> qlauncher is installed and theme is avaliable, theme package = " + info.packageName + ", theme version = " + info.versionCode);
						DownloadProxy.getInstance().startDownload(info);
					} else {
						Log.d("QubeManager", "<Qube> qlauncher is installed and theme is unavaliable, theme package = " + info.packageName + ", theme version = " + info.versionCode);
						showTwoBtnDialog(info, false, 1);
					}
				}
			} else {
				DownloadState state = getQLauncherDownloadState();
				// If the launcher itself is still queued, downloading or installing, the theme
				// download goes ahead without a prompt; otherwise the install dialog is shown.
				if (DownloadState.DOWNLOADING == state
						|| DownloadState.QUEUING == state
						|| DownloadState.INSTALLING == state) {// 如果qlauncher在正在下载/或者它的状态是正在安装，则下载主题
					Log.d("QubeManager", "<Qube> qlauncher is in downloading, theme package = " + info.packageName + ", theme version = " + info.versionCode);
					DownloadProxy.getInstance().startDownload(info);
				} else {
					Log.d("QubeManager", "<Qube> qlauncher is not installed or in downloading, theme package = " + info.packageName + ", theme version = " + info.versionCode);
					showTwoBtnDialog(info, true, 1);
				}
			}
		}
	}

	public void openQubeTheme(DownloadInfo info) {
		if (info == null) {
			Log.e("QubeManager", "<Qube> openQubeTheme failed, package = null");
		} else {
			Log.i("QubeManager", "<Qube> openQubeTheme package = " + info.packageName);
			// 如果轻启动已安装
			if (isQubeInstalled()) {
				if (!isQLauncherAvailable()) {
					// 不适配,需要提示更新
					Log.d("QubeManager", "<Qube> qlauncher is unavaliable, need to update");
					showTwoBtnDialog(info, false, 2);
				} else {
					// 适配轻启动
					if (getThemeAvailability(info) == 0) {
						// 主题适配
						downloadQubeThemeComplete(info);
						// The theme APK is copied to the launcher's theme folder before launching,
						// so the launcher can find it when it starts.
						launchQubeTheme(info.packageName);
					} else {
						// 主题不适配
						showTwoBtnDialog(info, false, 2);
					}
				}
			} else {
				// 轻启动未安装
				DownloadState state = getQLauncherDownloadState();
				if (DownloadState.DOWNLOADING == state
						|| DownloadState.QUEUING == state
						|| DownloadState.INSTALLING == state) {
					showOneBtnDialog(2131362554, info);
				} else {
					showTwoBtnDialog(info, true, 2);
				}
			}
		}
	}

	/**
	 * 通过package打开主题，轻启动未安装时下载主题
	 * @param packageName 主题的package
	 */
	public void openQubeThemeByPackage(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			// 如果轻启动已安装
			if (isQubeInstalled()) {
				// Only the first download record for the package is copied. The launch still
				// happens when no record exists.
				List<DownloadInfo> infos = DownloadProxy.getInstance().getDownloadInfoListByPackage(packageName);
				if (infos != null && infos.size() > 0) {
					DownloadInfo downloadInfo = infos.get(0);
					if (downloadInfo != null) {
						downloadQubeThemeComplete(downloadInfo);
					}
				}
				// The launcher is started even if the theme was never copied, because this branch
				// checks only that the launcher is installed.
				launchQubeTheme(packageName);
			} else {
				downloadThemeByPackage(packageName);
			}
		}
	}

	/**
	 * 通过包名,下载主题,qlauncher未安装时使用这种模式下载主题
	 * @param packageName apk包名
	 */
	private void downloadThemeByPackage(String packageName) {
		Log.i("QubeManager", "<Qube> downloadThemeByPackage");
		// When the launcher is missing, the theme's app info is requested by package name and
		// handed to the download callback.
		SimpleAppModel simpleInfo = new SimpleAppModel();
		simpleInfo.packageName = packageName;
		GetSimpleAppInfoEngine engine = new GetSimpleAppInfoEngine();
		engine.register(new ThemeDownloadCallback(this));
		engine.sendRequest(simpleInfo);
	}
	
	/**
	 * 打开qlauncher内的主题
	 * @param packageName 主题的package
	 */
	private void launchQubeTheme(String packageName) {
		try {
			Context ctx = AstApp.self().getApplicationContext();
			Intent intent = new Intent();
			intent.setClassName("com.tencent.qlauncher", "com.tencent.qlauncher.home.Launcher");
			intent.putExtra("theme_packageName", packageName);
			// NEW_TASK is required because the activity is started from the application context
			// rather than from an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
			// 更新主题状态
			List<DownloadInfo> infos = DownloadProxy.getInstance().getDownloadInfoListByPackage(packageName);
			// After a successful launch, every download record for the package is marked INSTALLED
			// and saved; a failed start skips this through the catch.
			if (infos != null && infos.size() > 0) {
				for (DownloadInfo info : infos) {
					info.downloadState = DownloadState.INSTALLED;
					DownloadProxy.getInstance().saveDownloadInfo(info);
				}
			}
		} catch (Exception e) {
			Log.e("QubeManager", "openQubeThemeInner", e);
		}
	}

	/**
	 * 下载完成后将主题安装包拷贝到指定目录
	 * 
	 * @param info任务信息
	 */
	public void downloadQubeThemeComplete(DownloadInfo info) {
		if (info==null) {
			return;
		}
		// 获取安装包文件
		File apkFile = null;
		try {
			// With no stored path, the APK folder is searched with a filter built from this task;
			// if nothing matches the method returns without copying.
			if (TextUtils.isEmpty(info.filePath)) {
				File file = new File(FileUtil.getAPKDir());
				
				File[] allApkFiles = file.listFiles(new ApkFileFilter(this, info));
				if (allApkFiles != null && allApkFiles.length > 0) {
					if (allApkFiles.length == 1) {
						apkFile = allApkFiles[0];
					} else {
						// 数组排序
						for (int i = 0; i < allApkFiles.length - 1; ++i) {
							// One bubble pass moves the newest file to the end. For example, times
							// [30,10,20] become [10,30,20] and then [10,20,30], so the file with
							// time 30 is picked.
							long l1 = allApkFiles[i].lastModified();
							long l2 = allApkFiles[i + 1].lastModified();
							if (l1 > l2) {
								File tmp = allApkFiles[i];
								allApkFiles[i] = allApkFiles[i + 1];
								allApkFiles[i + 1] = tmp;
							}
						}
						apkFile = allApkFiles[allApkFiles.length - 1];
					}
				} else {
					return;
				}
			} else {
				// 获取安装文件路径
				apkFile = new File(info.filePath);
			}
			if (!apkFile.exists()) {
				Log.e("QubeManager", "<Qube> downloadQubeThemeComplete download file not exist !!!");
				return;
			}
			
			// 对文件进行拷贝操作
			String dirPath = getThemeDownloadDir();
			// A null folder means external storage is not writable, so the copy, the broadcast and
			// the record are all skipped.
			if (dirPath != null) {
				File dir = new File(dirPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File des = new File(dirPath + File.separator + apkFile.getName());
				// An existing file with the same name is not overwritten; the launcher is still
				// notified and the info is still recorded.
				if (!des.exists()) {
					des.createNewFile();
					FileUtil.copy(apkFile.getAbsolutePath(), dirPath + File.separator + apkFile.getName());
				}

				// 通知qlauncher下载完成
				notifyThemeDownloadComplete(info.packageName);
				XLog.i("QubeManager", "Qube theme download succeed");
				XLog.i("QubeManager", "downloadInfo.filePath = " + info.filePath);
				// 记录themeinfo
				HashMap<String, String> infoMap = new HashMap<String, String>();
				// The recorded path is the task's stored file path, not the path of the copied
				// file.
				infoMap.put("packageName", info.packageName);
				infoMap.put("versionCode", String.valueOf(info.versionCode));
				infoMap.put("themeFilePath", info.filePath);
				QubeThemeUtils.recordThemeInfo(infoMap);
			}
		} catch (Exception e) {
			Log.e("QubeManager", "<Qube> downloadQubeThemeComplete", e);
		}
	}

	/**
	 * 通知qlauncher主题下载成功
	 * 
	 * @param packageName
	 *            安装包包名，通过包名判断安装的是哪个主题包
	 */
	public void notifyThemeDownloadComplete(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {// 通知主题下载成功
			Log.i("QubeManager", "<Qube> notifyThemeDownloadComplete notice qlauncher that: theme has download complete");
			try {
				Context ctx = AstApp.self().getApplicationContext();
				Intent intent = new Intent();
				// Receivers get the theme package name and a fixed "success" state as extras.
				intent.setAction("com.android.qlauncher.action.THEME_DOWNLOAD_COMPLETE");
				intent.putExtra("theme_packageName", packageName);
				intent.putExtra("theme_downloadState", "success");
				ctx.sendBroadcast(intent);
			} catch (Exception e) {
				Log.e("QubeManager", "notifyThemeDownloadComplete", e);
			}
		}
	}

	/**
	 * 清理themedownload数据库中成功的状态
	 */
	public void clearSucceededThemeStates() {
		SQLiteDatabaseWrapper db = null;
		try {
			AstApp app = AstApp.self();
			ExternalDbHelper helper = (ExternalDbHelper) ExternalDbHelper.get(app);
			db = helper.getWritableDatabaseWrapper();
			// Removes every row whose state column equals the SUCC name. The wrapper is closed in
			// finally even when the delete throws.
			db.delete("qube_theme_download_status",
					"state" + "=?",
					new String[] { DownloadState.SUCC.name() });
		} catch (Throwable e) {
			Log.e("QubeManager", "clearSucceededThemeStates", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 更新ThemeDownloadStatus表
	 * 
	 * @param info
	 *            : downloadInfo
	 */
	public void updateThemeDownloadState(DownloadInfo info) {
		if (info == null || info.packageName == null) {
			return;
		}
		Log.d("QubeManager", "<Qube> updateThemeDownloadState, package = "
				+ info.packageName + ", downloadState = " + info.downloadState);
		SQLiteDatabase db = null;
		try {
			AstApp app = AstApp.self();
			db = ExternalDbHelper.get(AstApp.self()).getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("package", info.packageName);
			cv.put("state", info.downloadState.name());
			// SUCC and COMPLETE are both stored as INSTALLED, so the table shows a finished
			// download as installed. A null downloadState throws on name() and is only logged.
			if (info.downloadState == DownloadState.SUCC
					|| info.downloadState == DownloadState.COMPLETE) {
				cv.put("state", DownloadState.INSTALLED.name());
			}
			// replace inserts or overwrites according to the table's constraints; observers of the
			// table URI are notified only after a successful write.
			db.replace("qube_theme_download_status", null, cv);
			// 同时更新qlauncher_theme_status这个URI
			app.getContentResolver().notifyChange(QubeThemeDownloadStatusTable.CONTENT_URI, null);
		} catch (Throwable e) {
			Log.e("QubeManager", "<Qube> updateThemeDownloadState error : ", e);
		} finally {
			if (db != null) {
				try {
					db.close();
				} catch (Exception e) {
					Log.e("QubeManager", "notifyThemeDownloadComplete", e);
				}
			}
		}
	}

	/**
	 * 删除ThemeDownloadStatus表对应条目
	 * 
	 * @param info
	 *            : downloadInfo
	 */
	public void deleteThemeDownloadState(DownloadInfo info) {
		if (info == null || info.packageName == null) {
			return;
		}
		Log.d("QubeManager", "<Qube> deleteThemeDownloadState, package = "
				+ info.packageName + ", downloadState = " + info.downloadState);
		SQLiteDatabaseWrapper db = null;
		try {
			AstApp app = AstApp.self();
			db = ExternalDbHelper.get(app).getWritableDatabaseWrapper();
			// Deletes every row for the package, whatever its state.
			db.delete(
					"qube_theme_download_status",
					"package"
							+ "=?", new String[] { info.packageName });
		} catch (Throwable e) {
			Log.e("QubeManager", "deleteThemeDownloadState", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	private String getThemeDownloadDir() {
		// The folder is built from the external storage root; when storage is not writable, null
		// is returned and callers skip the copy.
		if (FileUtil.isSDCardExistAndCanWrite()) {
			return Environment.getExternalStorageDirectory().getPath() + "/tencent/qlauncher_themes";
		}
		return null;
	}
	
	/**
	 * 通过QLauncher提供的URI拿到qlauncher的theme database中所有已下载主题的集合
	 * 
	 * @return List<ThemeItem> 返回所有主题的集合
	 */
	public List<ThemeItem> getAllInstalledThemes(){
		Cursor cursor = null;
		List<ThemeItem> themeItemList = new ArrayList<ThemeItem>();
		try {
			AstApp app = AstApp.self();
			ContentResolver resolver = app.getContentResolver();
			String lProviderUri = "content://com.tencent.qlauncher.theme.db.ThemeDBProvider/guest_qqdownloader";
			cursor = resolver.query(Uri.parse(lProviderUri),
					null,
					null,
					null,
					null);
			if(cursor != null && cursor.moveToFirst()){
				// Older provider tables have only four columns. The theme_used column is read by
				// name only when more than four exist; otherwise used keeps its default.
				int columnNum = cursor.getColumnCount();
				do{
					// 从cursor中取出主题对象
					ThemeItem tmp = new ThemeItem(this);
					tmp.id = cursor.getInt(0);
					tmp.packageName = cursor.getString(1);
					tmp.versionCode = cursor.getInt(2);
					tmp.downloaded = Boolean.valueOf(cursor.getString(3));
					// 如果存在theme_used这一列，则从表中取出主题使用信息
					if(columnNum > 4){
						// As with the downloaded flag, only the text "true" in any letter case
						// marks the theme as used.
						tmp.used = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("theme_used")));
					}
					themeItemList.add(tmp);
				}while(cursor.moveToNext());
			}
		}catch(Throwable e){
			Log.e("QubeManager", "<Qube> getAllInstalledThemes read qlauncher provider error");
		}finally {
			if (cursor != null) {
				try{
					cursor.close();
				}catch(Exception e){
				}
			}
		}
		// The result is never null: a failed or empty query gives an empty list or the rows read
		// before the error.
		return themeItemList;
	}
	
	/**
	 * 哪个主题包在使用？
	 * @return 正在使用的主题的包名，如果没有安装qlauncher或者没安装主题返回null
	 */
	public static final String getUsedThemePackage(){
		List<ThemeItem> themeItemList = null;
		
		// Goes through the singleton, so each call queries the provider again. The first theme
		// marked used wins, and null means none is marked.
		QubeManager qubeManager = QubeManager.getInstance();
		themeItemList = qubeManager.getAllInstalledThemes();
		if(themeItemList != null){
			for(ThemeItem item:themeItemList){
				if(item.used == true){
					return item.packageName;
				}
			}
		}
		return null;
	}
	
	public void setPrePageId(int pageId) {
		// Writes the static field, so the value is shared across all callers until it is set
		// again.
		sPrePageId = pageId;
	}
	
	final void reportPage(int pageId,int prePageId, String slotId, int action) {
		Log.i("QubeManager", "<Qube> report pageId = " + pageId + ", prePageId = "
				+ prePageId + ", slotId = " + slotId
				+ ", action = " + action
				+ ", extraDataType = 0"
				+ ", para = null");
		// The stat record uses the given slot and action, and "-1" for the remaining field; the
		// log text shows a fixed extra-data type and para that are not passed here.
		STInfoV2 info = new STInfoV2(pageId, slotId,
				prePageId, "-1", action);
		StatReporter.reportSTInfo(info);
	}
	
}
