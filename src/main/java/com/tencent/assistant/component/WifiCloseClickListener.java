/*
 * Closes the Wi-Fi tips view when its close control is clicked. It also supplies a stat record
 * built by STInfoBuilder from the stored context with the code 200.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class WifiCloseClickListener extends OnTMAParamClickListener {
	final WifiTipsView tipsView;

	final Context context;

	WifiCloseClickListener(WifiTipsView tipsView, Context context) {
		this.tipsView = tipsView;
		this.context = context;
	}

	public void onTMAClick(View view) {
		tipsView.closeWifiTips();
	}

	public STInfoV2 getStInfo() {
		return STInfoBuilder.buildSTInfo(context, 200);
	}
}
