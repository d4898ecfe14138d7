/*
 * A click opens UpdateIgnoreListActivity only when AppModelHelper reports a non-zero count of
 * ignored updates for the activity's secure mode; a count of 0 ignores the click. The statistics
 * record comes from the list view.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class UpdateIgnoreClickListener extends OnTMAParamClickListener {
		
	UpdateIgnoreClickListener ( final UpdateListActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void onTMAClick(View v) {
		int ignoreCount = AppModelHelper.getIgnoredUpdateCount(activity.isSecureMode);
		if(ignoreCount != 0 ){
			Intent intent = new Intent ( activity.context, UpdateIgnoreListActivity.class ) ;
			activity.context.startActivity(intent);
		}
	}

	@Override
	public STInfoV2 getStInfo() {
		// A null record from the list view is returned as is; otherwise its slot is replaced with
		// one built from "06" and "001".
		STInfoV2 stInfo = activity.listView.buildUpdateStatInfo();
		if(stInfo != null){
			stInfo.slotId = STInfoUtils.appendSuffix("06", "001");
		}
		return stInfo;
	}

	final UpdateListActivity activity ;
}
