/*
 * Decides which apps a list card hides: it returns true when the app has a download with the
 * NORMAL UI type, is installed or has an update, or its id is already in the manager's
 * loadedAppIds. convertCards passes it to cardsToModelsFiltered, so apps shown earlier on this or
 * previous pages are left out.
 */
package com.tencent.assistantv2.manager;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelFilter;
import com.tencent.assistant.module.AppModelHelper;

class InstalledAppFilter implements AppModelFilter {
	final GameTabDataManager owner;
	InstalledAppFilter (GameTabDataManager owner) {
		this.owner = owner;
	}
	@Override
	public boolean isFiltered(SimpleAppModel appModel) {
		boolean notNeedShow = false;
		
		DownloadInfo download = DownloadProxy.getInstance()
				.getAppDownloadInfo(appModel);
		AppState state = AppModelHelper.getAppState(appModel);
		//An app is downloading or installed.
		notNeedShow = (download != null && download.uiType == UIType.NORMAL)
				|| state == AppState.INSTALLED
				|| state == AppState.UPDATE;
		
		// An app is already shown in the list.
		notNeedShow = notNeedShow
				|| owner.loadedAppIds.contains(appModel.appId);
		return notNeedShow;
	}

}
