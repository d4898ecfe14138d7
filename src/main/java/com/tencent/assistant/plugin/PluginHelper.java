/*
 * Static bridge that plugin code calls to reach the host. It finds an installed plugin by package
 * and exact version through PluginInstalledManager and gets its loader info from
 * PluginLoaderRegistry. From that it hands back the PluginContext or class loader, starts services
 * and activities (activities through PluginProxyActivity), and builds PendingIntents that point at
 * a proxy activity. It also reports host facts and install state, where the install check can
 * start downloads, and it sends stat reports, makes toasts and runs a reflective PluginDao init
 * for one fixed package. The class keeps no mutable state, and each call looks the plugin up
 * again.
 */
package com.tencent.assistant.plugin;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.manager.PluginDownloadManager;
import com.tencent.assistant.manager.notification.NotificationBuilder;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.plugin.annotation.PluginActivityAnnotaion;
import com.tencent.assistant.plugin.user.PluginUserBridge;
import com.tencent.assistant.plugin.mgr.PluginUtils;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.plugin.mgr.PluginLoaderRegistry;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;
import com.tencent.assistant.plugin.system.PluginBackToBaoReceiver;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.lang.reflect.Method;
import java.util.Map;

public class PluginHelper {
	private static String TAG = "PluginHelper";
	
	/**
	 * Returns null when no plugin is installed at exactly this version or
	 * PluginLoaderRegistry.getOrLoadPlugin yields no loader info; otherwise the context comes from
	 * that loader info.
	 */
	public static PluginContext getPluginContext(String packagename, int versionCode){
		PluginInstalledManager mgr = PluginInstalledManager.getInstance();
		PluginInfo info = mgr.getPluginByVersion(packagename, versionCode);
		if (info != null){
			PluginLoaderInfo loaderInfo = PluginLoaderRegistry.getOrLoadPlugin(AstApp.h(), info);
			if (loaderInfo != null){
				return loaderInfo.getContext();
			}
		}
		return null;
	}
	
	/**
	 * Same lookup as getPluginContext, but returns the loader info's class loader; null under the
	 * same two conditions.
	 */
	public static ClassLoader getPluginClassLoader(String packagename, int versionCode){
		PluginInstalledManager mgr = PluginInstalledManager.getInstance();
		PluginInfo info = mgr.getPluginByVersion(packagename, versionCode);
		if (info != null){
			PluginLoaderInfo loaderInfo = PluginLoaderRegistry.getOrLoadPlugin(AstApp.h(), info);
			if (loaderInfo != null){
				return loaderInfo.getClassLoader();
			}
		}
		return null;
	}
	
	// create notification
	public static Notification createPluginNotification(String packageName, int versionCode, boolean autoCancel, CharSequence contentTitle, CharSequence tickerText,CharSequence contentText, PendingIntent contentIntent, boolean refluxEnable, Bitmap largeIcon){

		return NotificationBuilder.buildNotification(AstApp.h(), contentTitle, tickerText, contentText, contentIntent, autoCancel, refluxEnable);
	}
	
	/**
	 * Returns false when getPluginContext finds no plugin at this version or no loader info;
	 * otherwise it returns what PluginContext.startPluginService reports.
	 */
	public static boolean startPluginService(String packagename, int version, Intent intent, String className){
		PluginContext ctx = getPluginContext(packagename, version);
		if (ctx != null){
			return ctx.startPluginService(intent, className);
		}
		return false;
	}
	
	/**
	 * Launches a plugin activity from AstApp.h() rather than from a caller Activity, so
	 * FLAG_ACTIVITY_NEW_TASK is forced on; nothing happens when the exact package and version are
	 * not installed.
	 */
	public static void startActivity(String packagename, int version, Intent intent, String className){
		if(intent == null || AstApp.h() == null){ //上下文丢失了
			return;
		}
		if((intent.getFlags()&Intent.FLAG_ACTIVITY_NEW_TASK)!= Intent.FLAG_ACTIVITY_NEW_TASK){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		// resove class
		PluginInfo pluginInfo = PluginInstalledManager.getInstance().getPluginByVersion(packagename, version);
		if (pluginInfo != null){
			PluginProxyActivity.startPlugin(AstApp.h(), packagename,
					version, className, pluginInfo.getInProcess(),
					intent, pluginInfo.getLaunchApplication());
		}
	}
	
	
	/**
	 * Variant that starts from the caller's context, falling back to AstApp.h() when the caller
	 * passes null.
	 */
	public static void startActivity(Context context, String packagename, int version, Intent intent, String className){
		if(intent == null){ //上下文丢失了
			return;
		}
		if (context == null){
			context = AstApp.h();
		}
		
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
		// context; an Activity caller keeps the intent's own flags, so the plugin screen can stay
		// in the caller's task.
		if((intent.getFlags()&Intent.FLAG_ACTIVITY_NEW_TASK)!= Intent.FLAG_ACTIVITY_NEW_TASK
				&& !(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		// resove class
		PluginInfo pluginInfo = PluginInstalledManager.getInstance().getPluginByVersion(packagename, version);
		// A missing install record is only logged and nothing is started.
		if (pluginInfo == null)
			Log.d("p.com.qq.connect", "startActivity,but pluginInfo is null,pid: "+android.os.Process.myPid());
		else {
			Log.d("p.com.qq.connect", "startActivity, pluginInfo is :"+pluginInfo+" ,pid: "+android.os.Process.myPid());
			if (AstApp.h() != null){
			}
			PluginProxyActivity.startPlugin(context, packagename, version, className, pluginInfo.getInProcess(), intent,pluginInfo.getLaunchApplication());
		}
	}
	
	
	/**
	 * Builds a PendingIntent that reaches a plugin activity through a proxy; the passed intent is
	 * changed in place and must be non-null. With no component set it is wrapped unchanged; with a
	 * component but no plugin at this exact version the method returns null.
	 */
	public static PendingIntent getPluginActivityPendingIntent(String packagename, int versionCode, int requestCode, Intent intent, int newFlags){
		PluginInstalledManager mgr = PluginInstalledManager.getInstance();
		PluginInfo info = mgr.getPluginByVersion(packagename, versionCode);
		
		PluginLoaderInfo loaderInfo = PluginLoaderRegistry.getOrLoadPlugin(AstApp.h(), info);
		
		ComponentName componentName = intent.getComponent();
		if (componentName != null){
			if (info == null){
				return null;
			}
			String launchActivity = componentName.getClassName();
			// The real target class travels in the _plugin_LaunchActivity extra, because the
			// component may be replaced just below by the proxy class.
			intent.putExtra("_plugin_LaunchActivity", launchActivity);
			
			PluginActivityAnnotaion annotaion = PluginLoaderRegistry.getActivityAnnotation(loaderInfo, launchActivity);
			
			// The proxy class depends on the plugin's inProcess value and the target activity's
			// annotation; when none is found the intent keeps its original component but still
			// carries the launch extra.
			Class<?> proxyActivityClass = PluginLoaderRegistry.getProxyActivityClass(info.getInProcess(), annotaion);
			if (proxyActivityClass != null){
				intent.putExtra("_plugin_PluginPakcageName", packagename);
				intent.putExtra("_plugin_PluginVersionCode", versionCode);
				intent.putExtra("_plugin_InProcess", info.getInProcess());
				intent.setClass(AstApp.h(), proxyActivityClass);
			}
		}
		
		// Android ignores extras when matching PendingIntents, so two plugin activities routed to
		// the same proxy class with the same requestCode share one PendingIntent, handled as
		// newFlags decides.
		return PendingIntent.getActivity(AstApp.h(), requestCode, intent, newFlags);
	}

	public static String getPluginSavePath(String pkgName, int versionCode){
		return PluginUtils.getPluginApkPath(pkgName, versionCode);
	}
	
	public static String getPluginLibDir(String pkgName, int versionCode){
		return PluginUtils.getOrCreatePluginDir(pkgName);
	}
	
	/**
	 * 返回应用自身framework的package name
	 */
	public static String getMainFrameworkPkg(){
		return AstApp.h().getPackageName();
	}
	
	/**
	 * Returns the host package's versionCode from PackageManager, or 0 if the lookup throws
	 * NameNotFoundException.
	 */
	public static int getMainVersionCode() {
		PackageInfo packageinfo = null;
		int result = 0;
		try {
			packageinfo = AstApp.h().getPackageManager().getPackageInfo(AstApp.h().getPackageName(), 0);
			if(packageinfo != null)
			{
				result = packageinfo.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 通知用户状态变化
	 */
	public static void userStateChangeCallback(UserStateInfo userState){
		PluginUserBridge.broadcastUserState(userState);
	}
	
	public static final int PLUGIN_REQUIRE_GETTING_PLUGINSLIST = -1; //返回结果没有正确的获取到，要等初始化后再来轮询
	public static final int PLUGIN_REQUIRE_INSTALL_DOING = 0; //有这个状态的，马上可用了，但是需要等待安装完成
	public static final int PLUGIN_REQUIRE_INSTALL_INSTALLED = 1; //已经正确安装
	
	/** 返回对应Package的插件的安装状态 */
	public static int requireInstall(String packgName) {
        // Combines the download record with the installed record. No record and no install
        // schedules a pre-download and gives -1; no record but installed gives 1; a record with
        // nothing installed starts that download and gives 0. Example: installed version 3, record
        // version 5 and a negative PluginLoaderRegistry.getPluginVersion start the download and
        // give 0; if the registry version is 0 or more, 1 is returned and nothing is downloaded.
        PluginDownloadInfo item = PluginDownloadManager.getInstance().getPluginItemByPackage(packgName);
	    PluginInfo info = PluginInstalledManager.getInstance().getPluginByPackage(packgName);
		int result = PLUGIN_REQUIRE_INSTALL_INSTALLED;
	    if (item == null) { 
	    	if (info == null){
	    		//没有这个插件的状态，则提前下载
	    		PluginDownloadManager.getInstance().schedulePreDownload(packgName);
	    		result = PLUGIN_REQUIRE_GETTING_PLUGINSLIST;
	    	}
	    } else {
	       if (info == null || (info.getVersion() < item.version && PluginLoaderRegistry.getPluginVersion(packgName) < 0)) {
	    		PluginDownloadManager.getInstance().startDownload(item);

	    		result = PLUGIN_REQUIRE_INSTALL_DOING;
	    	}
	    }
	    return result;
	}

	/**
	 * 返回PC连接状态
	 */
	public static int getPcConnectState(){
		Log.d("p.com.qq.connect","PluginHelper getPcConnectState...");
		return PluginBackToBaoReceiver.getConnectState();
	}
	
	
	public static void browserReport(int scene, int slot, Map<String, String> extraStatMap){
		// actionId and the fourth STInfoV2 argument are fixed to "-1" and duration to 100, then
		// StatReporter.applyStatParams receives the info together with extraStatMap.
		STInfoV2 info = new STInfoV2(scene, "-1", slot, "-1", 100);
		StatReporter.applyStatParams(info, extraStatMap);
	}
	
	public static void actionReport(int scene, int slot, String actionId, int duration,
			Map<String, String> extraStatMap){
		// Same as browserReport, but with the caller's actionId and duration.
		STInfoV2 info = new STInfoV2(scene, actionId, slot, "-1", duration);
		StatReporter.applyStatParams(info, extraStatMap);
	}
	
	public static Toast makeText(Context c, CharSequence text, int duration){
		return Toast.makeText(AstApp.h(), text, duration);
	}
	
	public static Toast makeText(Context c, int resId, int duration){
		// The resource id is resolved through c, so c must be non-null and able to resolve resId;
		// the toast itself is made on AstApp.h().
		String str = c.getString(resId);
		return Toast.makeText(AstApp.h(), str, duration);
	}

	/**
	 * 执行插件DAO初始化方法
	 * @param pInfo
	 */
	private static void runPluginDaoInit(PluginInfo pInfo) {
		try {
			// When the package is not installed the method ends here with no side effects.
			if(null == pInfo) return;

			PluginLoaderInfo loadInfo = PluginLoaderRegistry.getOrLoadPlugin(AstApp.h().getApplicationContext(), pInfo);
			String classPath = pInfo.getPackageName() + ".PluginDao";
			if (Global.isDev()) {
				XLog.i(TAG, "classPath=" + classPath);
			}
			// Loads <packageName>.PluginDao from the plugin and builds it with its accessible
			// no-arg constructor on the calling thread. getDeclaredMethod finds init only if
			// PluginDao itself declares it with no parameters.
			Class<?> payManagerClass = loadInfo.loadClass(classPath);
			final Object pluginDao = payManagerClass.newInstance();

			final Method sceneMethod = payManagerClass.getDeclaredMethod("init");

			// Only the init call is deferred to the main thread and runs after this method has
			// returned; its failures are printed there and never reach the caller.
			ThreadHandlers.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					try {
						sceneMethod.invoke(pluginDao);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
		}catch(Throwable e){
			// Any failure while loading, constructing or looking up is printed and swallowed, so
			// callers get no signal of it.
			e.printStackTrace();
		}
	}

    /**
     * Looks up the installed plugin for one fixed package name and runs its PluginDao init;
     * nothing happens if that plugin is not installed.
     */
    public static void execFreeWifiInit() {
        runPluginDaoInit(PluginInstalledManager.getInstance().getPluginByPackage("com.tencent.assistant.freewifi"));
    }

}
