/*
 * A click downloads the apps selected in the pop-up window's adapter. The statistics record
 * reports whether the whole list was selected.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class StartPopWindowConfirmClickListener extends
		OnTMAParamClickListener {

	StartPopWindowConfirmClickListener ( final StartPopWindowActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void onTMAClick(View v) {
		activity.downloadSelectedApps();
	}

	@Override
	public STInfoV2 getStInfo() {
		STInfoV2 info = STInfoBuilder.buildSTInfo(activity.context, 900);
		info.slotId = STInfoUtils.appendSuffix("03_", "002");
		// The record defaults to action 900. When the selected count equals the list size, it
		// switches to action 200 with status "02"; for example, 3 of 3 selected gives 200, but 2
		// of 3 keeps 900. An empty list with nothing selected also counts as equal.
		if (activity.adapter.getSelectedCount()==activity.appList.size()) {
			info.actionId =  200;
			info.status = "02";
		}
		return info;
	}

	final StartPopWindowActivity activity ;
}
