/*
 * Receives CheckAppTypeEngine results. Only callback type 0 with request type 0 and a non-null
 * list is turned into the manager's filteredApps and posted to listeners.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppTypeCallback;

import java.util.List;

class ApkModelCallback implements AppTypeCallback {

	final InstalledGamesManager manager;
	
	ApkModelCallback(InstalledGamesManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAppListLoaded(int callbackType, byte requestType,
			List<SimpleAppModel> retList) {
		if (callbackType == 0 && requestType == 0) {
			if (retList != null) {
				manager.filteredApps = InstalledGamesManager.callFilterInstalledApps(manager, retList);
				manager.notifyCallbacks();
			}
		}
		// loaded is set even for other types or a null list, so addCallback may then serve a null
		// filteredApps.
		manager.loaded = true;
	}
}
