/*
 * Drives an install screen's UI from messages, switching on msg.what. Code 10001 requests app
 * info. Codes 10002, 10003 and 10004 set up the buttons and loading view for an already-opened
 * package, a successful server lookup and a failed one. Every branch reads and changes the
 * activity's views and appModel, so this Handler must run on the UI thread's looper.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;

class RootUtilInstallHandler extends Handler {
	
    final RootUtilInstallActivity activity;

    RootUtilInstallHandler(RootUtilInstallActivity activity) {
        this.activity = activity;
    }


	@Override
	public void handleMessage ( Message msg)
	{
		super.handleMessage ( msg ) ;
		switch ( msg.what )
		{
		// The info request is issued first, and then the activity is registered on the engine as
		// the receiver.
		case 10001 :
			activity.appInfoEngine.requestAppInfo ( activity.appModel ) ;
			activity.appInfoEngine.register ( activity ) ;
			break ;
		// Gives the state button a fixed label, hides loading, binds the model and makes a click
		// open the package and close the screen through RootUtilInstallCancelListener.
		case 10002:
			activity.appStateButton.initButtonText("打开");
			activity.setLoadingVisible(false);
			activity.appStateButton.setSimpleAppModel(activity.appModel);
			activity.appStateButton.setOnClickListener(new RootUtilInstallCancelListener(this));
			break ;
		case 10003:
			XLog.d("miles", "get KingRoot [com.kingroot.RushRoot] from server success...");
			activity.appStateButton.setVisibility(View.VISIBLE);
			activity.actionButton.setVisibility(View.GONE);
			activity.setLoadingVisible(false);
			activity.appStateButton.setSimpleAppModel(activity.appModel);
			StatInfo statInfo = STInfoBuilder.buildDownloadSTInfo(activity.activityContext, activity.appModel);
			DownloadInfo di = DownloadProxy.getInstance().getDownloadInfo(activity.appModel);
			// An existing download record that is outdated for the current appModel is deleted by
			// its ticket and dropped, so a new one is created below. A current record keeps its
			// state and only receives the fresh stat info.
			if ( di != null && di.isOutdated(activity.appModel) )
			{
				DownloadProxy.getInstance().deleteDownload(di.ticket) ;
				di = null ;
			}
			if ( di == null )
			{
				di = DownloadInfo.create(activity.appModel, statInfo, activity.appStateButton);
				activity.appStateButton.setSimpleAppModel(activity.appModel);
			}
			else
				di.updateStatInfo(statInfo);
			// The label depends on the state. DOWNLOADED shows the install string. DOWNLOAD,
			// UPDATE and ILLEGAL show progress text built from the record, and ILLEGAL also gets
			// the DOWNLOAD background. Any other state leaves the label untouched here.
			AppConst.AppState as = AppModelHelper.getAppState ( activity.appModel ) ;
			if (as == AppConst.AppState.DOWNLOADED)
			{
				activity.appStateButton.initButtonText(activity.getResources().getString(R.string.install));
			}
			else if (as == AppConst.AppState.DOWNLOAD ||as == AppConst.AppState.UPDATE 
					||as == AppConst.AppState.ILLEGAL)
			{
				activity.appStateButton.initButtonText(activity.buildProgressText(di));
				if ( as == AppConst.AppState.ILLEGAL )
					activity.appStateButton.updateBtnBg(AppConst.AppState.DOWNLOAD);
			}
			activity.appStateButton.setOnClickListener(new RootUtilInstallClickListener(this));
			break;
		// Hides the state button and shows the action button; the cancel label is still written to
		// the now-hidden state button.
		case 10004:
			activity.appStateButton.setVisibility(View.GONE);
			activity.actionButton.setVisibility(View.VISIBLE);
			activity.setLoadingVisible(false);
			activity.appStateButton.initButtonText(activity.getResources().getString(R.string.cancel));
			XLog.e("miles", "get KingRoot [com.kingroot.RushRoot] from server fail...");
			break;
		}
	}
}
