/*
 * Drives two jobs: launching an installed accelerate plugin by reflection, and scanning local APKs
 * to report how many are selected. loadLocalApks registers the shared ApkScanCallback with the
 * loader and restarts the scan. When loading finishes, the callback calls dispatchSelectedCount,
 * which sends the count as event 1137. stop undoes the registration, so a later loadLocalApks
 * fetches the loader again. Plugin lookup or load failures send event 1136.
 */
package com.tencent.assistant.utils;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.login.PluginLoginIn;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.plugin.mgr.PluginLoaderRegistry;

import java.lang.reflect.Method;
import java.util.List;

public class ApkScanManager {

	private String tag = "ManagerEngine";
	private LocalApkManager localApkLoader = null;
	/**
	 * One instance for the manager's lifetime, so unregisterCallback in stop removes the same
	 * object that was registered.
	 */
	private LocalApkFilesCallback callback = new ApkScanCallback(this);

	public void runAccelerate() {
		PluginInfo pluginInfo = PluginInstalledManager.getInstance().getPluginByPackage("com.assistant.accelerate");
		if (pluginInfo != null) {
			try {
				ClassLoader classLoader = PluginLoaderRegistry.getOrLoadPlugin(AstApp.getInstance().getApplicationContext(), pluginInfo);
				final Class<?> clazz = classLoader.loadClass("com.assistant.accelerate.PluginAccelerateEntry");
				final Object instance = clazz.newInstance();
				final Method method = clazz.getDeclaredMethod("execAccelerate", boolean.class);

				// Only the loading and lookup steps above can reach the catch below; the method
				// itself is invoked later on the main thread through AccelerateRunnable.
				ThreadHandlers.getMainHandler().post(new AccelerateRunnable(this,method,instance));
			} catch (Exception e) {
				e.printStackTrace();
				// plugin could not be loaded: report failure
				Message msg = PluginLoginIn.getEventDispatcher().obtainMessage(1136);
				// The message is obtained from the plugin dispatcher but sent through AstApp's
				// handler; sendMessage queues it, unlike the immediate dispatchMessage calls
				// elsewhere here.
				AstApp.getInstance().getEventHandler().sendMessage(msg);
			}
		} else {
			// plugin not installed: report failure
			Message msg = PluginLoginIn.getEventDispatcher().obtainMessage(1136);
			AstApp.getInstance().getEventHandler().sendMessage(msg);
		}
	}

	public void loadLocalApks() {
		// The loader is fetched and the callback registered once until stop(); later calls reuse them.
		if (localApkLoader == null) {
			localApkLoader = ApkResourceManager.getInstance().getLocalApkLoader();
			localApkLoader.registerCallback(callback);
		}
		// Stopping before starting makes a repeated call restart the scan rather than start a
		// second one beside it.
		localApkLoader.stopScan();
		localApkLoader.startScan();
	}

	/**
	 * Counts non-null entries with mIsSelect set; for example, three entries with one selected and
	 * one null give size 1. A null or empty list sends nothing at all.
	 */
	final void dispatchSelectedCount(List<LocalApkInfo> list) {
		if (list != null && !list.isEmpty()) {
			int size = 0;
			for (int i = 0; i < list.size(); i++) {
				LocalApkInfo info = list.get(i);
				if (info != null && info.mIsSelect) {
					size++;
				}
			}
			XLog.i(tag, "size=" + list.size() + " select.size=" + size);
			Message msg = AstApp.getInstance().getEventHandler().obtainMessage(1137);
			// The count travels boxed as an Integer in msg.obj.
			msg.obj = size;
			AstApp.getInstance().getEventHandler().dispatchMessage(msg);
		}
	}

	public void stop() {
		if (localApkLoader != null) {
			localApkLoader.stopScan();
			localApkLoader.unregisterCallback(callback);
			// Clearing the field makes the next loadLocalApks fetch the loader and register the
			// callback again.
			localApkLoader = null;
		}
	}
	
}
