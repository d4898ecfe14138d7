/*
 * Posted to the main thread by notifyCallbacks; hands filteredApps to each callback still
 * reachable through its weak reference.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.LocalApkListCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CallbackNotifyTask implements Runnable{

	final InstalledGamesManager manager;
	
	CallbackNotifyTask(InstalledGamesManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		for (WeakReference<LocalApkListCallback> cb : manager.callbacks) {
			LocalApkListCallback callback = cb.get();
			if (callback != null) {
				// Each callback gets its own new list, so changing it leaves filteredApps and the
				// other callbacks untouched.
				callback.onLocalApkListLoaded(new ArrayList(manager.filteredApps));
			}
		}
	}
}
