/*
 * Binds one app, its statistics info and a download state callback to a download button, so each
 * click runs the button's handleAction with those three values.
 */
package com.tencent.assistantv2.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

class DownloadButtonClickListener extends OnTMAParamClickListener {

	final DownloadButton button;
	
	final SimpleAppModel appModel;
	final STCommonInfo info;
	final DownloadStateListener callback;
	
	DownloadButtonClickListener(DownloadButton button, SimpleAppModel app, STCommonInfo info, DownloadStateListener callback){
		this.button = button;
		this.appModel = app;
		this.info = info;
		this.callback = callback;
	}
	
	@Override
	public void onTMAClick(View view) {
		button.handleAction(appModel, info, callback);
	}

	@Override
	public STInfoV2 getStInfo() {
		// Only an STInfoV2 is returned, after its status is refreshed from the app model; null
		// info or any other type yields null.
		if ( info!= null && info instanceof STInfoV2) {
			info.updateStatus(appModel);
			return (STInfoV2) info;
		} 
		
		return null;
	}

}
