/*
 * Feeds ApkResourceManager events into InstalledGamesManager. A successful installed-app load is
 * stored as installedApps and passed to reportApps. Install (1) or uninstall (2) events that are
 * not part of a replace call registerApkResCallback again with the manager's resCallback.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

class InstalledGamesManagerCallback extends ApkResCallback.Stub {

	final InstalledGamesManager manager;
	
	InstalledGamesManagerCallback(InstalledGamesManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onInstallApkChangedNeedReplacedEvent() {
		// Returning true makes the install and uninstall tasks call the three-argument overload
		// carrying the replace flag.
		return true;
	}
	
	@Override
	public void onInstalledApkDataChanged(LocalApkInfo localApkInfo,
			int event, boolean replaced) {
		if (!replaced) {
            switch (event) {
            case 1:
            case 2:
                ApkResourceManager.getInstance().registerApkResCallback(manager.resCallback);
                break;
            default:
                break;
            }
        }
	}

	@Override
	public void onLoadInstalledApkSuccess(List<LocalApkInfo> localApkInfos) {
		manager.installedApps = localApkInfos;
		InstalledGamesManager.callReportApps(manager, localApkInfos);
	}

}
