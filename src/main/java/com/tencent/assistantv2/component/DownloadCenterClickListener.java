/*
 * A click opens the download management activity from the button's context, then stores false
 * under the download center red dot key without waiting for the write. Statistics info is built
 * from the button's context with action 200 and uses the button's source as its slot id.
 */
package com.tencent.assistantv2.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class DownloadCenterClickListener extends OnTMAParamExClickListener {

	final DownloadCenterButton button;
	
	DownloadCenterClickListener(DownloadCenterButton button){
		this.button = button;
	}
	
	@Override
	public void onTMAClick(View view) {
		// 1.进下载管理中心
		Intent intent = new Intent(button.context, DownloadActivity.class);
		button.context.startActivity(intent);
		// 2.更新本地数据值为false
		SettingsManager.getInstance().saveValueAsync("", "key_download_center_red_dot", false);
		
	}

	@Override
	public STInfoV2 getStInfo(View v) {
		// A null view yields no statistics info.
		if ( v!= null ) {
			
			STInfoV2 info = STInfoBuilder.buildSTInfo(
					button.getContext(), 200);
			info.slotId = button.source;
			return info;
		}
		return null;
	}

}
