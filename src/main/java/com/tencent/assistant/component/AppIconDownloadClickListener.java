/*
 * Handles a click on an app icon. It looks up, or rebuilds, the download record for the icon's app
 * model, attaches the icon's stat data, then acts on the app's current state. Downloading, queued,
 * paused or failed apps show the progress bar and are passed to the download UI manager. Any other
 * state either runs the icon's own click callback or opens the app detail page with the model and
 * stat info. getStInfo lets the icon's stat record refresh itself from the same model.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class AppIconDownloadClickListener extends OnTMAParamClickListener {
	final AppIconView appIconView;

	AppIconDownloadClickListener(AppIconView appiconview) {
		appIconView = appiconview;
	}

	public void onTMAClick(View view) {
		DownloadInfo existingInfo = DownloadProxy.getInstance().getAppDownloadInfo(appIconView.mAppModel);
		DownloadInfo downloadinfo = existingInfo;
		if (existingInfo != null) {
			downloadinfo = existingInfo;
			// A stored record that needsUpdateFrom reports as outdated for this model is deleted
			// by its ticket, and a fresh record is built below.
			if (existingInfo.needsUpdateFrom(appIconView.mAppModel)) {
				DownloadProxy.getInstance().deleteDownloadInfo(existingInfo.ticket);
				downloadinfo = null;
			}
		}
		StatInfo stinfo = STInfoUtils.toStatInfo(appIconView.statInfo);
		if (downloadinfo != null) {
			downloadinfo.applyStatInfo(stinfo);
		} else {
			downloadinfo = DownloadInfo.fromAppModel(appIconView.mAppModel,
					stinfo);
			// The view is registered under the model's download ticket only on the path that
			// builds a new record, and only if the view itself listens for app state.
			if (view instanceof AppStateListener && appIconView.mAppModel != null) {
				AppStateDispatcher.getInstance().registerListener(appIconView.mAppModel.getDownloadTicket(), (AppStateListener) view);
			}
		}
		// With an empty download ticket the click ends here, after the record lookup and the stat
		// update above.
		if (!TextUtils.isEmpty(appIconView.mAppModel.getDownloadTicket())) {
			switch (AppModelHelper.getAppState(appIconView.mAppModel)) {
			case DOWNLOADING:
			case QUEUING:

				if (this.appIconView.mProgressBar != null) {
					this.appIconView.mProgressBar.setVisibility(View.VISIBLE);
				}
				DownloadUiManager.getInstance().restartDownload(
						downloadinfo.ticket);

				break;
			case PAUSED:
			case FAIL:
				if (appIconView.mProgressBar != null) {
					appIconView.mProgressBar.setVisibility(View.VISIBLE);
				}
				DownloadUiManager.getInstance().pauseDownload(downloadinfo);
				break;

			default:
				if (appIconView.iconClickListener != null) {
					appIconView.iconClickListener.onClick();

					break;
				} else {
					// Without a custom icon callback the detail page opens; the caller's page tag
					// is added only when the context is a BaseActivity.
					Intent intent = new Intent(appIconView.mContext,
							AppDetailActivityV5.class);
					if (appIconView.mContext instanceof BaseActivity) {
						intent.putExtra("preActivityTagName",
								((BaseActivity) appIconView.mContext).getDefaultPageTag());
					}
					intent.putExtra("simpleModeInfo", appIconView.mAppModel);
					intent.putExtra("statInfo", appIconView.statInfo);
					appIconView.mContext.startActivity(intent);
					break;
				}
			}
		}
	}

	/**
	 * Returns null unless statInfo is an STInfoV2, which is then updated in place from the app
	 * model.
	 */
	public STInfoV2 getStInfo() {

		STInfoV2 stinfo = null;
		if (appIconView.statInfo != null && (appIconView.statInfo instanceof STInfoV2)) {
			stinfo = (STInfoV2) appIconView.statInfo;
			stinfo.updateStatus(appIconView.mAppModel);
		}
		return stinfo;
	}
}
