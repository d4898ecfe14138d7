/*
 * A click closes the start pop-up window. The statistics record uses action 200, a slot built from
 * "03_" and "001", and a fixed status of "01", whatever the window's state.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class StartPopWindowClickListener extends OnTMAParamClickListener {

	StartPopWindowClickListener ( final StartPopWindowActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void onTMAClick(View v) { 
		activity.closeWindow();
	}

	@Override
	public STInfoV2 getStInfo() {
		STInfoV2 info = STInfoBuilder.buildSTInfo(activity.context, 200);
		info.slotId = STInfoUtils.appendSuffix("03_", "001");
		info.status = "01";
		return info;
	}

	final StartPopWindowActivity activity ;
}
