package com.tencent.assistant.component;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;

class AppIconStateRunnable implements Runnable {

	final AppIconView iconView;

	final String packageName;

	final AppConst.AppState state;

	AppIconStateRunnable(AppIconView appiconview, String s, AppConst.AppState appstate) {
		iconView = appiconview;
		packageName = s;
		state = appstate;
	}

	/**
	 * The icon may have been rebound since this was posted. It updates only if it is still bound
	 * under packageName. The progress is set before the icon.
	 */
	public void run() {
		if (iconView.mAppModel != null
				&& packageName.equals(iconView.getIconImageView().getTag())) {
			DownloadInfo downloadinfo = DownloadProxy.getInstance().getDownloadInfo(packageName);
			iconView.updateProgressView(downloadinfo, state);
			iconView.updateAppIcon(packageName, state);
		}
	}
}
