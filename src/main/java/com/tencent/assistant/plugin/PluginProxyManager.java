/*
 * Static facade over host services for plugin code. It covers settings reads and writes through
 * SettingsManager, network and UI event listener registration, event dispatch and download counts.
 * It also covers stat data storage, root checks and commands, device and build identifiers,
 * desktop shortcuts and event reporting. Most methods forward a single call to one host component
 * and add little logic, and the class holds no state beyond its public constants.
 */
package com.tencent.assistant.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.db.table.AutoStartConfigTable;
import com.tencent.assistant.db.table.StDataTable;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.manager.RootManager;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.jce.AutoStartCfg;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.installuninstall.InstallUninstallUtil;

import java.util.Map;

public class PluginProxyManager {
	public final static String ServerEncoding = "utf-8";
	public final static String KEY_DOCK_DISABLED_PACKAGES="key_dock_disabled_packages";
	public static byte ST_MOBILE_EXCHANGE = 8;
	/**
	 * 是否在下载Apk的时侯总是提示是否开启Wifi下载.
	 */
	public static boolean getShowWifiTipsBeforeDownload(){
		// Reads the same SettingsManager flag that setShowWifiTipsBeforeDownload writes, so a
		// change made by a plugin is seen by every other reader of that flag.
		return SettingsManager.getInstance().isShowWifiTipsBeforeDownload();
	}
	/**
	 * 是否在下载Apk的时侯总是提示是否开启Wifi下载.
	 */
	public static void setShowWifiTipsBeforeDownload(boolean b){
		SettingsManager.getInstance().setShowWifiTipsBeforeDownload(b);
	}
	/**
	 * 注册网络改变监听器
	 * @param listener
	 */
	public static void registerNetWorkListener(NetworkMonitor.ConnectivityChangeListener listener){
		// ConnectionManager keeps the listener, so each registration needs a matching
		// unregisterNetWorkListener call with the same object.
		ConnectionManager.getInstance().addConnectivityListener(listener);
	}
	/**
	 * 移除网络改变监听器
	 * @param listener
	 */
	public static void unregisterNetWorkListener(NetworkMonitor.ConnectivityChangeListener listener){
		ConnectionManager.getInstance().removeConnectivityListener(listener);
	}
	/**
	 * 注册UI事件监听器
	 * @param uiEventType
	 * @param listener
	 */
	public static void registerUIEventListener(int uiEventType, UIEventListener listener){
		// The listener is registered per event type, so removal must pass the same type and
		// object.
		AstApp.h().getEventController().addUIEventListener(uiEventType, listener);
	}
	/**
	 * 移除UI事件监听器
	 * @param uiEventType
	 * @param listener
	 */
	public static void unregisterUIEventListener(int uiEventType, UIEventListener listener){
		AstApp.h().getEventController().removeUIEventListener(uiEventType, listener);
	}
	/**
	 * dispatch UI事件 
	 * @param uiEventType
	 */
	public static void dispatchUIEvent(int uiEventType){
		EventDispatcher dispatcher = AstApp.h().getEventDispatcher();
		// The message carries only the event type, with no arguments or object attached, so
		// listeners learn only which event fired.
		dispatcher.sendMessage(dispatcher.obtainMessage(uiEventType));
	}
	/**
	 * 获取正在下载的应用的总数目. 
	 */
	public static int getDownloadingAppInfoSize(){
		return DownloadProxy.getInstance().getDownloadingCount();
	}
	/**
	 * 获取JceStruct的byte[]形式的数据.
	 * @param struct
	 * @return
	 */
	public static byte[] jceStructToUTF8Byte(JceStruct struct){
		return JceCodec.encodeToUtf8(struct);
	}
	
	/**
	 * 保存ST请求的数据
	 * @param actionType
	 * @param data
	 */
	public static void saveSTTable(byte actionType, byte[] data){
		StDataTable.getInstance().saveData(actionType, data);
	}
 
	/**
	 * 存储一个值到设置中
	 * @param key
	 * @param v
	 */
	public static void setToSetting(String key, Object v){
		SettingsManager.getInstance().saveValue(key, v);
	}
	/**
	 * 从设置中读取一个值
	 * @param key
	 * @param v
	 */
	public static String getFromSetting(String key, String v){
		String result = SettingsManager.getInstance().getString(key, v);
		return result;
	}
	
	public static long getLongFromSettings(String key, long value) {
		long result = SettingsManager.getInstance().getLong(key, value);
		return result;
	}
	
	/**
	 * 当宝典以普通权限在运行时，是否有根权限
	 * @return
	 */
	public static boolean hasTempRoot(){
		return RootManager.getInstance().hasRoot();
	}
	
	/**
	 * 是否已记录永久root权限
	 * @return
	 */
	public static boolean isRootAuthorized() {
		// Reads a stored flag that defaults to false instead of probing the device, unlike
		// hasTempRoot, which asks RootManager.
		return SettingsManager.getInstance().getBoolean("key_permanent_root_avaliable", false);
	}
	
	/**
	 * 当设备永久有权限时使用
	 * @return
	 */
	public static boolean isDeviceForeverRooted(){
		return SettingsManager.getInstance().getRootStatus() == AppConst.ROOT_STATUS.ROOTED; 
	}

    /** 请求对应的root权限 */
    public static boolean requestRootPermission() {
        // Only delegates to InstallUninstallUtil.isDeviceRooted and returns its answer.
        return InstallUninstallUtil.isDeviceRooted();
    }
	
	public static boolean getBooleanFromSettings(String key , Boolean result){
		// result is unboxed, so passing null throws NullPointerException.
		return SettingsManager.getInstance().getBoolean(key, result.booleanValue());
	}
	
	
	/**
	 * 记录当前已经有永久root权限，可以永久执行，
	 */
	public static void savePermRootPermission(){
		RootManager.getInstance().savePermRoot();
	}
	
	/**
	 * 宝典以普通权限在运行时，如果有根权限，可以直接使用
	 * @return
	 */
	public static String runTempRootCommand(String cmd) {
		// Returns whatever RootManager.executeCommand returns for cmd.
		return RootManager.getInstance().executeCommand(cmd);
	}
	
	public static AutoStartCfg getAutoStartCfg(){
		// A new AutoStartConfigTable is created on every call and its stored config loaded.
		return new AutoStartConfigTable().loadConfig();
	}
	
	public static String formatSizeM(long size, int n){
		// n is passed to StorageSizeFormatter as the digit count.
		String result = StorageSizeFormatter.formatSizeWithDigits(size,n);
		return result;
	}
	
	/**
	 * 添加桌面快捷方式
	 * @param context
	 */
	public static void addShortCut(Context context,Bitmap b, String shortCutTitle,Intent intent){
		ApkUtil.addShortcutWithIcon(context, b, shortCutTitle, intent);
	}
	
	/**
	 * 删除桌面快捷方式
	 * @param context
	 */
	public static void delShortCut(Context context,String shortCutTile,Intent intent){
		ApkUtil.removeShortcut(context,shortCutTile, intent);
	}
	
	public final static String getPhoneGuid(){
		return Global.getPhoneGuidAndGen();
	}
	
	public final static String getLinuxKernalInfo(){
		return DeviceInfo.getKernelInfo();
	}
	
	public static String getImei(){
		return DeviceInfo.getImei();
	}
	
	public final static String getQUA(){
		return Global.getQUA();
	}
	
	public static Context getAstAppContext(){
		return AstApp.h();
	}

	public static Handler getMainHandler(){
		return ThreadHandlers.getMainHandler();
	}
	
	public static int getPluginVersion(String pluginPackage){
		// -1 when the package is not installed, as PluginLoaderRegistry reports a package not loaded.
		PluginInfo info = PluginInstalledManager.getInstance().getPluginByPackage(pluginPackage);
		// Only installed records are consulted here.
		return info == null ? -1 : info.getVersion();
	}
	
	public static void reTriggerTempRoot(){
		// Starts PluginRefreshTask on a TemporaryThreadManager thread and returns at once, so the
		// caller gets no result.
		TemporaryThreadManager.get().start(new PluginRefreshTask());
	}
	
    public static final void doBeaconReoprt(String pVal1,
            boolean pVal2,
            long pVal3,
            long pVal4,
            Map<String,
            String> pVal5,
            boolean pVal6) {
        // All six arguments are forwarded unchanged and in order to UserAction.onUserAction.
        com.tencent.beacon.event.UserAction.onUserAction(pVal1, pVal2, pVal3, pVal4, pVal5, pVal6);
    }
}
