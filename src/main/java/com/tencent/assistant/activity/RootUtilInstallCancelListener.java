/*
 * On click, asks DownloadUiManager to open the hard-coded package name and then finishes the
 * handler's activity. The handler attaches it to the state button in its 10002 branch.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.download.DownloadUiManager;

class RootUtilInstallCancelListener implements View.OnClickListener {

	final RootUtilInstallHandler handler;
	
	RootUtilInstallCancelListener ( RootUtilInstallHandler handler )
	{
		this.handler = handler ;
	}

	@Override
	public void onClick(View v) {
		DownloadUiManager.getInstance().openPackage("com.kingroot.RushRoot");
        handler.activity.finish();
	}

}
