/*
 * Click listener for one hot-app card: a tap opens the app's detail page through the manager, and
 * the statistics it reports carry the card's slot position.
 */
package com.tencent.assistant.activity.desktopgames;

import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.OEMSimpleAppInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class AppItemClickListener extends OnTMAParamClickListener {
	final OEMSimpleAppInfo appInfo;
	final SimpleAppModel appModel;
	final AppPageFragment page;
	final int position;
	
	AppItemClickListener(AppPageFragment appPage, OEMSimpleAppInfo info, SimpleAppModel model, int slotPosition)
	{
		page = appPage;
		appInfo = info;
		appModel = model;
		position = slotPosition;
	}
	
	@Override
	public void onTMAClick(View v) {
		// The model is rebuilt from appInfo on each tap rather than reusing appModel.
		page.pager.openAppDetail(AppPageFragment.convertAppInfo(page, appInfo));
	}
	
	@Override
	public STInfoV2 getStInfo() {
		// position is zero-based and the slot id is built from position + 1, so slot position 5
		// gives buildSlotId(6).
		STInfoV2 info = STInfoBuilder.buildSTInfo(AstApp.getCurrentActivity(), 
				appModel, page.pager.buildSlotId(position+1), 200, "01");
		info.status = "01";
		return info;
	}
}
