/*
 * Keeps the registry of installed plugins: two in-memory maps rebuilt from PluginInstalledTable,
 * plus an install path that checks a plugin archive, copies it into the plugin directory, saves it
 * and loads it. refresh reads every database row, drops unsupported ones and keeps the highest
 * version per package; the lookups by package or version call refresh when they miss. Each check
 * in install that fails sends an event, reports an error code through reportInstallResult and
 * throws RuntimeException. extractAssetPlugins unpacks the bundled .plg assets to a temporary
 * directory, force-installs each one, then refreshes and sends event 1111.
 */
package com.tencent.assistant.plugin.mgr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.db.table.PluginInstalledTable;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.XLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A lazily created singleton. refresh and install lock on the instance, so a refresh cannot swap
 * the maps while an install is writing to them.
 */
public class PluginInstalledManager {
	/**
	 * Replaced with a new table object on each refresh; install uses whichever table object the
	 * last refresh created.
	 */
	private PluginInstalledTable pluginDb;
	private static PluginInstalledManager instance;
	/**
	 * Keyed by PluginInfo.getPluginUniqueKey; getPluginByVersion reads it with
	 * PluginUtils.getVersionedPluginKey.
	 */
	private Map<String, PluginInfo> pluginsByKey;
	/**
	 * One entry per package name, always the highest version seen by refresh or the latest
	 * install.
	 */
	private Map<String, PluginInfo> pluginsByPackage;
	
	/**
	 * Taken from the application once, when the class loads, so AstApp.self() must already be
	 * usable at that point.
	 */
	private static EventDispatcher eventDispatcher = AstApp.self().getEventDispatcher();

	/**
	 * Set to true at the end of extractAssetPlugins and through setExtractFinished.
	 */
	private static boolean extractFinished = false;

	private PluginInstalledManager() {
		refresh();
	}

	/**
	 * Builds both maps in locals and assigns them only at the end, so unsynchronized readers never
	 * see a half-filled map. If getAll returns null, the previous maps stay in place.
	 */
	public synchronized void refresh() {
		pluginDb = new PluginInstalledTable();
		List<PluginInfo> allInfos = pluginDb.getAll();
		if (allInfos != null) {
			Map<String, PluginInfo> newpluginsByPackage = new ConcurrentHashMap<String, PluginInfo>(
					allInfos.size());
			Map<String, PluginInfo> newpluginsByKey = new ConcurrentHashMap<String, PluginInfo>(
					allInfos.size());
			for (PluginInfo info : allInfos) {
				if (PluginCompatChecker.isSupported(info) == false) {
					continue;
				}
				// Only the package map is checked for duplicates. Rows v3 then v5 of one package
				// leave both keys in pluginsByKey and v5 in pluginsByPackage; rows v5 then v3 skip
				// v3 entirely.
				PluginInfo org = newpluginsByPackage.get(info.getPackageName());
				if (org == null || org.getVersion() < info.getVersion()) {
					newpluginsByKey.put(info.getPluginUniqueKey(), info);
					newpluginsByPackage.put(info.getPackageName(), info);
				}
			}
			this.pluginsByKey = newpluginsByKey;
			this.pluginsByPackage = newpluginsByPackage;
		}
	}

	public static synchronized PluginInstalledManager getInstance() {
		if (instance == null) {
			instance = new PluginInstalledManager();
		}
		return instance;
	}

	/**
	 * A processType of -1 returns every plugin; any other value returns only plugins whose
	 * getInProcess equals it.
	 */
	public List<PluginInfo> getPluginsByProcess(int processType) {
		List<PluginInfo> ret = new ArrayList<PluginInfo>();
		Set<String> keys = pluginsByPackage.keySet();
		if (keys != null) {
			for (String sKey : keys) {
				PluginInfo info = pluginsByPackage.get(sKey);
				if (info != null) {
					if (processType == -1
							|| processType == info.getInProcess()) {
						ret.add(pluginsByPackage.get(sKey));
					}
				}
			}
		}
		return ret;
	}

	/**
	 * 解析插件文件，获取包名、版本等信息
	 * */
	public synchronized boolean install(Context context, String srcPath, String packagenameExpect) {
		return install(context, srcPath, packagenameExpect, false);
	}

	/**
	 * @param packagenameExpect 传入包名，如果当前文件的包名和传入包名不一致，将不会安装;如果传入null，则不用比较包名
	 */
	public synchronized boolean install(Context context, String srcPath, String packagenameExpect, boolean force) {
		// Each failure from here on uses its own result code: 1 missing file, 2 unreadable
		// archive, 3 wrong package, 5 no application info, 4 bad metadata, 6 unsupported version,
		// 7 unmet minimums, 10 older than installed, 8 copy failure, 9 failure while loading.
		File packageFile = new File(srcPath);
		if(!packageFile.exists()) {
			eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1115, packagenameExpect));
			reportInstallResult(packagenameExpect,  false , 1 , "当前插件文件不存在:" + srcPath);
			throw new RuntimeException("当前插件文件不存在:" + srcPath); 
		}
		PackageInfo packageInfo = null;
		PluginInfo info = null;
		try{
			packageInfo = ApkUtil.getPackageArchiveInfoSafe(context
					.getPackageManager(), srcPath,
					PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
			info = new PluginInfo();
			if(packageInfo != null) {
				info.setPackageName(packageInfo.packageName);
				info.setVersion((int) packageInfo.versionCode);
			}
		}catch(Exception e) {
			e.printStackTrace();
			eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1115, packagenameExpect));
			reportInstallResult(packagenameExpect,  false , 2 , "当前插件文件异常:" + srcPath + ",ex:" + e);
			throw new RuntimeException("当前插件文件异常:" + srcPath + ",ex:" + e);
		}
		// The package name is compared only when both the expected name and the parsed name are
		// non-null; a null packagenameExpect skips the check.
		if(packagenameExpect != null && packageInfo!= null && packageInfo.packageName != null && !packagenameExpect.equals(packageInfo.packageName)) {
			eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1105, packagenameExpect));
			reportInstallResult(packagenameExpect,  false , 3 , "当前插件文件的包名不正确:" + srcPath + ",expect packagename:" + packagenameExpect + ",acctual:" + packageInfo.packageName);
			throw new RuntimeException("当前插件文件的包名不正确:" + srcPath + ",expect packagename:" + packagenameExpect + ",acctual:" + packageInfo.packageName);
		}
		// A null packageInfo also ends here with code 5, so packageInfo is non-null below.
		// Pointing sourceDir and publicSourceDir at the archive lets PackageManager.getText in
		// getActivityLabel load label resources from the uninstalled file.
		if (packageInfo != null && packageInfo.applicationInfo != null) 
		{			
			packageInfo.applicationInfo.sourceDir = srcPath;
			packageInfo.applicationInfo.publicSourceDir = srcPath;
		} else {
			eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1105, info.getPackageName()));
			reportInstallResult(packagenameExpect,  false , 5 , "当前安装的非合法插件文件1:" + srcPath + ",plugininfo:" + info);
			throw new RuntimeException("当前安装的非合法插件文件1:" + srcPath + ",plugininfo:" + info);
		}
		Bundle b = packageInfo.applicationInfo.metaData;
		// When the package parser returns no meta-data, the archive is read a second time with
		// ApkReader as a fallback; any Throwable from that read leaves b null, which is then
		// rejected with code 4.
		if(b == null){
			android.content.pm.ApkInfo pp = null;
			try{
				pp = android.content.pm.ApkReader.read(packageFile, 2);
			}catch(Throwable t){
				t.printStackTrace();
			}
			if(pp != null){
				b = pp.metaData;
			}
		}

		if(b == null){
			eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1105, info.getPackageName()));
			reportInstallResult(packagenameExpect,  false , 4 , "当前安装的非合法插件文件:" + srcPath + ",plugininfo:" + info);
			throw new RuntimeException("当前安装的非合法插件文件:" + srcPath + ",plugininfo:" + info);
		}

		// Each value is read first as an int. If it is absent or stored as a string, getInt
		// returns -1 and the string form is parsed instead, so "21" becomes 21. A missing or
		// non-numeric string makes parseInt throw NumberFormatException, which rejects the plugin
		// with code 4.
		int minFLevel = b.getInt("min_f_level",-1);
		int min_bao_version = b.getInt("min_bao_version",-1);
		int min_api_level = b.getInt("min_api_level", -1);
		int inproc = b.getInt("inprocess",-1);
		try {
			if(minFLevel == -1){
				minFLevel = Integer.parseInt(b.getString("min_f_level"));
			}
			
			if(min_bao_version == -1){
				min_bao_version = Integer.parseInt(b.getString("min_bao_version"));
			}

			if(min_api_level == -1){
				min_api_level = Integer.parseInt(b.getString("min_api_level"));
			}

			if(inproc == -1){
				inproc = Integer.parseInt(b.getString("inprocess"));
			}
		} catch (NumberFormatException e) {
			eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1105, info.getPackageName()));
			reportInstallResult(packagenameExpect,  false , 4 , "当前安装的非合法插件文件:" + srcPath + ",plugininfo:" + info + ",ex:" + e);
			throw new RuntimeException("当前安装的非合法插件文件:" + srcPath + ",plugininfo:" + info + ",ex:" + e);
		}
		
		// The remaining component names are optional. They stay null when absent and are copied
		// onto info as they are.
		String smsReceiver = b.getString("sms_receiver");
		String mainReceiver = b.getString("main_receiver");
		String apkReceiver = b.getString("apk_receiver");
		String smsSentReceiver = b.getString("sms_sent_receiver");
		String authorReceiver = b.getString("author_receiver");
		String heartBeatReceiver = b.getString("heart_beat_receiver");
		String appService = b.getString("app_service");
		String ipcService = b.getString("ipc_service");
		String dockReceiver = b.getString("dock_receiver");
		String accService = b.getString("acc_service");
		String deepAccService = b.getString("deep_acc_service");
		String dockSecService = b.getString("dock_sec_service");
		String commandHandleService = b.getString("command_handle_service");
		String freewifi_receiver = b.getString("freewifi_receiver");
		String freewifi_service = b.getString("freewifi_service");
        // 默认启动界面
        String start_activity = b.getString("start_activity");

		String launch_application = b.getString("launch_application");
		String qreader_receiver = b.getString("qreader_receiver");

		info.setMinFLevel(minFLevel);
		info.setMinBaoVersion(min_bao_version);
		info.setMinApiLevel(min_api_level);
		info.setInProcess(inproc);
		info.setSmsReceiverImpl(smsReceiver);
		info.setMainReceiverImpl(mainReceiver);
		info.setApkRecieverImpl(apkReceiver);
		info.setSmsSentReceiverImpl(smsSentReceiver);
		info.setAuthorReceiverImpl(authorReceiver);
		info.setHeartBeatReceiverImpl(heartBeatReceiver);
		info.setAppServiceImpl(appService);
		info.setIpcServiceImpl(ipcService);
		info.setLaunchApplication(launch_application);
		info.setDockReceiverImpl(dockReceiver);
		info.setAccelerationServiceImpl(accService);
		info.addExtendServiceImpl("dock_sec_service", dockSecService);
		info.addExtendServiceImpl("deep_acc_service", deepAccService);
		info.addExtendServiceImpl("command_handle_service", commandHandleService);
		info.addExtendServiceImpl("freewifi_service", freewifi_service);
		info.addExtendReceiverImpl("qreader_receiver", qreader_receiver);
		info.addExtendReceiverImpl("freewifi_receiver", freewifi_receiver);

		// Rejects with code 6 any package/version pair that PluginCompatChecker does not support.
		// This is the same test refresh uses, so an accepted plugin also survives the next
		// refresh.
		if(!PluginCompatChecker.isVersionSupported(info.getPackageName(), info.getVersion())) {
			eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1105, info.getPackageName()));
			reportInstallResult(packagenameExpect,  false , 6 , "当前安装的插件文件不兼容当前版本应用宝:" + srcPath + ",plugininfo:" + info);
			throw new RuntimeException("当前安装的插件文件不兼容当前版本应用宝:" + srcPath + ",plugininfo:" + info); 
		}
		
		// Example: a plugin declaring min_api_level 21 on a device with SDK_INT 19 is rejected
		// with code 7, as is one whose min_f_level is above PluginUtils.getPluginFormatVersion.
		if (info.getMinFLevel() > PluginUtils.getPluginFormatVersion()
				|| info.getMinBaoVersion() > Global.getAppVersionCode()
				|| info.getMinApiLevel() > Build.VERSION.SDK_INT) {
			eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1105, info.getPackageName()));
			reportInstallResult(packagenameExpect,  false , 7 , "当前安装的插件文件不符合版本要求:" + srcPath + ",plugininfo:" + info
					+",current api level:" + Build.VERSION.SDK_INT);
			throw new RuntimeException("当前安装的插件文件不符合版本要求:" + srcPath + ",plugininfo:" + info
					+",current api level:" + Build.VERSION.SDK_INT);
		}
		
		PluginInfo installedPluginInfo = getPluginByPackage(info
				.getPackageName());
		
		
		
		// Compared against the registry, which may be refreshed from the database here. A newer
		// installed version fails with code 10 and sends no event. An equal version without force
		// counts as success with event 1104 and copies nothing.
		if (installedPluginInfo != null ) {
			//如果已安装的插件的版本比将要安装的版本高，抛出异常
			if(installedPluginInfo.getVersion() > info.getVersion()){
				reportInstallResult(packagenameExpect,  false , 10 ,  "当前安装的插件文件:" + srcPath + ",plugininfo:" + info);
				throw new RuntimeException("当前安装的插件文件版本过旧，已安装版本:" + installedPluginInfo + ",需要安装的路径:" + srcPath + ",plugininfo:" + info);
			} else if(!force && installedPluginInfo.getVersion() == info
				.getVersion()){//版本一致  不安装
				eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1104, info.getPackageName()));
				reportInstallResult(packagenameExpect,  true , 0 , "已安装相同版本");
				return true;
			}
		}
		
		// This broadcast is sent before any file is copied, and only for plugins whose inprocess
		// value is 1.
		if(info.getInProcess() == 1) {
			broadcastConnect(context);// 发送广播链接到插件进程
		}
		try{
			// The archive is copied to a path that includes package name and version. Old files
			// are deleted only after the copy succeeds, so a failed copy leaves the previous
			// plugin's files on disk.
			if(packageInfo != null && !FileUtil.copy(srcPath, PluginUtils.getPluginApkPath(packageInfo.packageName,
						packageInfo.versionCode))) {
				throw new IOException("copy failed");
			}
			// The old plug-in goes only once the new file is in place; the new file itself is kept.
			deleteOldFiles(info);
		}catch(Exception e){
			e.printStackTrace();
			eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1105, info.getPackageName()));
			reportInstallResult(packagenameExpect,  false , 8 , "插件文件拷贝失败:" + srcPath + "ex:" + e+",plugininfo:" + info);
			throw new RuntimeException("插件文件拷贝失败:" + srcPath + "ex:" + e+",plugininfo:" + info);
		}
		// Clears every row for this package, whatever its version, before the new row is saved
		// below.
		pluginDb.deleteByPackageName(info.getPackageName());
		// start_activity may list several activities separated by '|'. Only names that match an
		// activity in the archive and have a resolvable label become entries.
		if(packageInfo  != null && !TextUtils.isEmpty(start_activity)){
			String[] activityNames = start_activity.split("\\|");
			for(String temp: activityNames){
				if(!TextUtils.isEmpty(temp)){
					String label = getActivityLabel(packageInfo.packageName, packageInfo.applicationInfo, packageInfo.activities,temp);
					if(!TextUtils.isEmpty(label)){
						info.addEntry(label, temp);
					}
				}
			}
		}
		// A RuntimeException in any step here undoes the database row and both map entries and
		// reports code 9. The copied apk and the extracted native libraries stay on disk.
		try {
			// 处理 so 文件拷贝，及插件加载
			Log.d("devlog", "instalPlugin--> " + pluginDb.save(info));
			String pluginKey = info.getPluginUniqueKey();
			pluginsByKey.put(pluginKey, info);
			pluginsByPackage.put(info.getPackageName(), info);
			// 拷贝so文件
			extractSo(info);
			PluginLoaderRegistry.loadPlugin(context, info);
			writeVersionRecord(info);
			PluginUtils.initPlugins(context);
			eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1104, info.getPackageName()));
			reportInstallResult(packagenameExpect == null ? info.getPackageName(): packagenameExpect,  true , 0 , "正常安装");
		} catch(RuntimeException e) {
			eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1105, info.getPackageName()));
			pluginDb.deleteByPackageName(info.getPackageName());
			pluginsByKey.remove(info.getPluginUniqueKey());
			pluginsByPackage.remove(info.getPackageName());
			reportInstallResult(packagenameExpect,  false , 9 , "插件安装过程抛出异常");
			throw e;
		} 
		return true;
	}
	
	/**
	 * The event name is "plugin_install_" plus the package. A null packageName gives
	 * "plugin_install_null", because string concatenation writes null as "null". Only the normal
	 * success path swaps in the parsed name when none was expected.
	 */
	private void reportInstallResult(String packageName , boolean succ ,  int errorCode , String msg) {
		Map<String, String> metadata = new HashMap<String, String>();
		metadata.put("B1", Global.getPhoneGuidAndGen());
		metadata.put("B2",Global.getQUA());
		metadata.put("B3", DeviceInfo.getDeviceReportInfo());
		metadata.put("B4", String.valueOf(errorCode));
		metadata.put("B5", msg);
	    com.tencent.beacon.event.UserAction.onUserAction("plugin_install_" + packageName, succ, -1, -1, metadata, true);
	    if(Global.isDev()){
	    	XLog.d("beacon","beacon report >> " + "plugin_install_" + packageName+", "+metadata.toString());
	    }
	}
	
	/**
	 * Writes "package:version" to plugin.ini in app data, but only for one hard-coded package
	 * name; every other plugin is ignored.
	 */
	private void writeVersionRecord(PluginInfo info){
		if(info == null){
			return;
		}
		if(!TextUtils.isEmpty(info.getPackageName())&& info.getPackageName().equals("com.assistant.accelerate")){
			FileUtil.writeToAppData("plugin.ini",info.getPackageName()+":"+String.valueOf(info.getVersion()), Context.MODE_WORLD_READABLE);
		}
	}

	private void broadcastConnect(Context context) {
		Intent intent = new Intent("com.tencent.android.qqdownloader.action.CONNECT_DOWN");
		
		context.sendBroadcast(intent);
	}

	private void extractSo(PluginInfo info) {
		FileUtil.extractSoToFilePath(PluginUtils.getPluginApkPath(info.getPackageName(),
				info.getVersion()), PluginUtils
				.getOrCreatePluginDir(info.getPackageName()));
	}

	/**
	 * Clears three places. In the plugin directory it deletes files starting with the package
	 * prefix except the newly copied apk. It empties the package's native-library directory. In
	 * the dex cache it deletes files with the same prefix.
	 */
	private void deleteOldFiles(PluginInfo info) {
		String namePrefix = PluginUtils.getPluginNamePrefix(info
				.getPackageName());
		// The new apk, already copied, is kept.
		String newApkName = PluginUtils.getPluginApkName(info.getPackageName(), info.getVersion());
		// 删除插件目录下的旧插件文件
		String pluginDir = FileUtil.getPluginDir();
		if (pluginDir != null) {
			File parent = new File(pluginDir);
			if (parent != null) {
				File[] children = parent.listFiles();
				if (children != null && children.length > 0) {
					for (File f : children) {
						if (f.getName().startsWith(namePrefix) && !f.getName().equals(newApkName)) {
							f.delete();
						}
					}
				}
			}
		}
		// 删除so目录下的全部文件
		String pluginKKDir = PluginUtils
				.getOrCreatePluginDir(info.getPackageName());
		if (pluginKKDir != null) {
			File kkParent = new File(pluginKKDir);
			if (kkParent != null) {
				File[] children = kkParent.listFiles();
				if (children != null && children.length > 0) {
					for (File f : children) {
						f.delete();
					}
				}
			}
		}

		String pluginOptimizedDir = PluginUtils
				.getDexCacheDir(info.getPackageName());
		if (pluginOptimizedDir != null) {
			File optimizedParent = new File(pluginOptimizedDir);
			if (optimizedParent != null) {
				File[] children = optimizedParent.listFiles();
				if (children != null && children.length > 0) {
					for (File f : children) {
						if (f.getName().startsWith(namePrefix)) {
							f.delete();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns the label of the activity whose name equals the fourth argument, resolved through
	 * its labelRes against ai. Returns null when there is no match, no PackageManager or no text.
	 */
	private String getActivityLabel(String packageName, ApplicationInfo ai, ActivityInfo[] acitivities, String targetpackageName){
		PackageManager pm = AstApp.self().getPackageManager();
		if(acitivities != null){
			for(ActivityInfo ai1 : acitivities){
				if(ai1.name != null && ai1.name.equals(targetpackageName)){
					if(pm != null){
						CharSequence cs = pm.getText(packageName, ai1.labelRes, ai);
						if(cs != null){
							return cs.toString();
						}
					}
				
				}
			}
		}
	return null;
	}

	/**
	 * On a miss the registry is reloaded from the database, unless the app is exiting, and the map
	 * is read again. Repeated misses for a missing plugin therefore reread the table each time.
	 */
	public PluginInfo getPluginByVersion(String packagename, int version) {
		String key = PluginUtils.getVersionedPluginKey(packagename, version);
		PluginInfo pluginInfo = pluginsByKey.get(key);
		if (pluginInfo == null && AstApp.self() != null && !AstApp.self().isExiting()) {
			refresh();
		}
		pluginInfo = pluginsByKey.get(key);
		return pluginInfo;
	}

	/**
	 * Sends event 1106 only when the plugin is registered and PluginLoaderRegistry already holds
	 * it loaded. Every other outcome, including an exception, sends event 1107.
	 */
	public synchronized void verifyInstalledPlugin(Context context,
			String shortKey, int pluginVersion) {
		try{
			PluginInfo t = getPluginByVersion(shortKey, pluginVersion);
			if(t != null && PluginLoaderRegistry.getLoadedPlugin(context, t) != null){
				AstApp.self()
				.getEventDispatcher()
				.sendMessage(
						AstApp.self().getEventDispatcher()
								.obtainMessage(1106, shortKey));
				return;
			} 
			
		}catch(Exception e){
			e.printStackTrace();
		}
		AstApp.self()
				.getEventDispatcher()
				.sendMessage(
						AstApp.self().getEventDispatcher()
								.obtainMessage(1107, shortKey));
	}

	/**
	 * Uses the same miss-then-refresh rule as getPluginByVersion, but reads the per-package map,
	 * which always holds the highest version.
	 */
	public PluginInfo getPluginByPackage(String packagename) {
		PluginInfo pluginInfo = pluginsByPackage.get(packagename);
		if (pluginInfo == null && AstApp.self() != null && !AstApp.self().isExiting()) {
			refresh();
		}
		pluginInfo = pluginsByPackage.get(packagename);
		return pluginInfo;
	}

	/**
	 * 从apk目录解压插件，并安装
	 * 
	 */
	public synchronized void extractAssetPlugins(Context context) throws IOException {
		if (Global.isDev()) {
			XLog.d("PluginInstalledManager", "start extract pack plugin");
		}
		String[] files = context.getResources().getAssets().list("plugin");
		if (files == null || files.length == 0) {
			return;
		}
		if (Global.isDev()) {
			XLog.d("PluginInstalledManager", "pack plugin list:" + Arrays.toString(files));
		}
		// Each asset is written to the temporary root under its own file name. The finally block
		// deletes it after installing, whether the install succeeded or not.
		String destFilePath = FileUtil.getTmpRootDir();
		RuntimeException installError = null;
		for (String file : files) {
			if (TextUtils.isEmpty(file)) {
				continue;
			}
			// Only the part after the last '/' is kept, and only names ending in ".plg" are
			// installed; every other asset is skipped.
			String pluginFileName = file.substring(file.lastIndexOf('/') + 1);
			if (TextUtils.isEmpty(pluginFileName) || !pluginFileName.endsWith(".plg")) {
				if (Global.isDev()) {
					XLog.d("PluginInstalledManager", "plugin file name not valid.skip:" + pluginFileName);
				}
				continue;
			}
			String destFileFullPath = destFilePath + File.separator + pluginFileName;
			InputStream is = null;
			FileOutputStream fos = null;
			try { // 释放到临时目录下
				is = context.getResources().getAssets().open("plugin" + File.separator + file);
				if (Global.isDev()) {
					XLog.d("PluginInstalledManager", "pack plugin:plugin" + File.separator + file + ",file save path:" + destFileFullPath);
				}
				fos = new FileOutputStream(destFileFullPath);
				byte buffer[] = new byte[1024];
				int bytes;
				while (-1 != (bytes = is.read(buffer))) {
					fos.write(buffer, 0, bytes);
				}
				is.close();
				fos.close();
				// An install failure does not stop the loop. Only the first exception is kept,
				// wrapped in a RuntimeException, and thrown after all assets are done.
				install(context, destFileFullPath, null , true);
			} catch (Exception e) {
				Log.w("PluginInstalledManager", "install plugin fail." + destFileFullPath + ",ex:" + e);
				if (installError == null) {
					installError = new RuntimeException(e);
				}
			} finally {
				if (is != null)
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				if (fos != null)
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				try {
					FileUtil.deleteFile(destFileFullPath);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		// Reloads the maps from the database so they match what the loop saved, including versions
		// that refresh's compatibility filter drops. Event 1111 and the finished flag are set
		// before any saved error is rethrown.
		refresh();
		if (Global.isDev()) {
			XLog.d("PluginInstalledManager", "after refresh plugin list.send extract finished.final list:" + pluginsByKey);
		}
		eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1111));
		extractFinished = true;
		if (installError != null) {
			throw installError;
		}
	}

	public static void setExtractFinished(boolean extractFinished) {
		PluginInstalledManager.extractFinished = extractFinished;
	}

}
