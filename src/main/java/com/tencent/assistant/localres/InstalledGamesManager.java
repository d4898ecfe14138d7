/*
 * Keeps the subset of installed apps that CheckAppTypeEngine returns for request type 0 and
 * delivers it to weakly held listeners. Installed-list loads arrive through resCallback, which
 * stores them in installedApps and calls reportApps. reportApps clears loaded and sends the
 * packages to the engine. The engine's answer reaches appTypeCallback, which filters installedApps
 * into filteredApps, posts notifyCallbacks and sets loaded.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.callback.LocalApkListCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.CheckAppTypeEngine;
import com.tencent.assistant.module.callback.AppTypeCallback;
import com.tencent.assistant.utils.ThreadHandlers;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class InstalledGamesManager {

	/**
	 * Weak references of collected callbacks land here and are purged in addCallback and
	 * cleanupCallbacks.
	 */
	private ReferenceQueue<LocalApkListCallback> callbackQueue = new ReferenceQueue();
	
	//注册的回调
	ConcurrentLinkedQueue<WeakReference<LocalApkListCallback>> callbacks = new ConcurrentLinkedQueue();

	//最终过滤到的应用列表
	List<LocalApkInfo> filteredApps = null;
	
	List<LocalApkInfo> installedApps = null;
	//本地软件列表加载状态，如果加载过程有多次，回调适当调用
	boolean loaded = false;
	
	ApkResCallback.Stub resCallback = new InstalledGamesManagerCallback(this);
	
	private AppTypeCallback appTypeCallback = new ApkModelCallback(this);

	private static InstalledGamesManager instance = null;

	// 供同包的回调类调用私有方法
	static void callReportApps(InstalledGamesManager manager, List<LocalApkInfo> appList) {
		manager.reportApps(appList);
	}

	static List<LocalApkInfo> callFilterInstalledApps(InstalledGamesManager manager, List<SimpleAppModel> retList) {
		return manager.filterInstalledApps(retList);
	}

	/**
	 * Registration happens in the constructor, so the first getInstance call connects both data
	 * sources.
	 */
	private InstalledGamesManager() {
		loaded = false;
		ApkResourceManager.getInstance().registerApkResCallback(resCallback);
		CheckAppTypeEngine.getInstance().register(appTypeCallback);
	}

	public static InstalledGamesManager getInstance() {
		if (instance == null) {
			instance = new InstalledGamesManager();
		}
		return instance;
	}
	
	public List<LocalApkInfo> getFilteredApps() {
		return filteredApps;
	}
	
	/**
	 * A callback already registered is not added twice, only served again. Delivery here is
	 * synchronous on the caller's thread, happens only while loaded is true, and passes
	 * filteredApps itself rather than a copy.
	 */
	public void addCallback(LocalApkListCallback cb) {
		if (cb == null) {
			return;
		}
		Reference ref = null;
		while ((ref = callbackQueue.poll()) != null) {
			callbacks.remove(ref);
		}
		for (WeakReference<LocalApkListCallback> weakRef : callbacks) {
			if (weakRef.get() == cb) {
				if (loaded) {
					cb.onLocalApkListLoaded(filteredApps);
				}
				return;
			}
		}
		WeakReference<LocalApkListCallback> ref1 = new WeakReference<LocalApkListCallback>(cb, callbackQueue);
		callbacks.add(ref1);
		if (loaded) {
			cb.onLocalApkListLoaded(filteredApps);
		}
	}
	
	/**
	 * Removes every reference to the callback; the queue's iterator tolerates removal during
	 * iteration.
	 */
	public void removeCallback(LocalApkListCallback cb) {
		if (cb == null) {
			return;
		}
		for (WeakReference<LocalApkListCallback> weakRef : callbacks) {
			if (weakRef.get() == cb) {
				callbacks.remove(weakRef);
			}
		}
	}
	
	/**
	 * The second pass catches references already cleared but not yet enqueued by the collector.
	 */
	public void cleanupCallbacks() {
		Reference<? extends LocalApkListCallback> ref = null;
		while ((ref = callbackQueue.poll()) != null) {
			callbacks.remove(ref);
		}
		
		for (WeakReference<LocalApkListCallback> weakRef : callbacks) {
			if (weakRef.get() == null) {
				callbacks.remove(weakRef);
			}
		}
	}
	
	/**
	 * loaded is cleared first, so addCallback stops serving the old list until the engine answers.
	 * With a null or empty list no request is sent and loaded stays false.
	 */
	private void reportApps(List<LocalApkInfo> appList) {
		loaded = false;
		if (appList == null || appList.size() == 0) {
			return;
		}
		ArrayList<SimpleAppModel> simpleList = new ArrayList<SimpleAppModel>();
		for (LocalApkInfo localApkInfo : appList) {
			SimpleAppModel model = new SimpleAppModel(localApkInfo);
			simpleList.add(model);
		}
		CheckAppTypeEngine.getInstance().checkAppTypes(simpleList, (byte) 0);
	}
	
	/**
	 * Keeps installedApps order and matches by package name; a package listed twice in retList
	 * adds the app twice. With no installed list yet, the result is empty.
	 */
	private List<LocalApkInfo> filterInstalledApps(List<SimpleAppModel> retList) {
		List<LocalApkInfo> filteredList = new ArrayList();
		if (installedApps != null) {
			for (LocalApkInfo localApkInfo : installedApps) {
				for (SimpleAppModel sm : retList) {
					if (sm.packageName.equals(localApkInfo.mPackageName)) {
						filteredList.add(localApkInfo);
					}
				}
			}
		}
		return filteredList;
	}

	/**
	 * Posting to the main handler keeps listener calls on the main thread.
	 */
	final void notifyCallbacks() {
		ThreadHandlers.getMainHandler().post(new CallbackNotifyTask(this));
	}
}
