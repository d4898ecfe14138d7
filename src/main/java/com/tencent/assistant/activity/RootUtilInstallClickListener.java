/*
 * Attached to the state button by the handler's 10003 branch. A click calls the activity's
 * launchSelfUpdateIfNeeded, and the statistics record describes the app's current state.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class RootUtilInstallClickListener extends OnTMAParamClickListener {

	final RootUtilInstallHandler handler;
	
	RootUtilInstallClickListener ( RootUtilInstallHandler handler )
	{
		this.handler = handler ;
	}

	@Override
	public void onTMAClick(View v) {
		handler.activity.launchSelfUpdateIfNeeded();
	}

	@Override
	public STInfoV2 getStInfo() {
		// The state code and the status text come from the same AppModelHelper state, which is
		// looked up twice, and the record pairs them with slot "03_001".
		int resultCode = STInfoUtils.getAppStateCode(AppModelHelper.getAppState ( handler.activity.appModel ));
		String result = STInfoUtils.getAppStatusString(AppModelHelper.getAppState ( handler.activity.appModel ), handler.activity.appModel);
		STInfoV2 info = STInfoBuilder.buildSTInfo(handler.activity, handler.activity.appModel, "03_001", resultCode , result);
		return info;
	}

}
