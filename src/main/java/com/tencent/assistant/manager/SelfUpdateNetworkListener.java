/*
 * Resumes silent self-updates when Wi-Fi connects and the network is not restricted. With no
 * update info yet it runs a check; otherwise it starts the silent update. Other connection events
 * and update types are ignored.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkUtils;

class SelfUpdateNetworkListener implements NetworkMonitor.ConnectivityChangeListener{

	final SelfUpdateManager manager;

	SelfUpdateNetworkListener(SelfUpdateManager selfUpdateManager) {
		this.manager = selfUpdateManager;
	}

	@Override
	public void onConnected(APN apn) {
		if(apn==APN.WIFI){
			if(!NetworkUtils.isRestricted()){
				if(this.manager.updateType == SelfUpdateManager.SelfUpdateType.SILENT){
					if(this.manager.updateInfo == null){
						this.manager.checkUpdate(false);
					}
					else{
						this.manager.startSelfUpdate(this.manager.updateType);
					}
				}
			}
		}
	}

	@Override
	public void onDisconnected(APN apn) {
		
	}

	@Override
	public void onConnectivityChanged(APN oldApn, APN newApn) {
		
	}
}
