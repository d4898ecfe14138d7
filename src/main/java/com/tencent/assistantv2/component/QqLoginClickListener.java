/*
 * Click listener on the friends-rank login error view. It starts a login through LoginProxy with
 * the MOBILEQ identity type, passing login_type 5 and from 13. getStInfo reports slot "08" with
 * suffix "001".
 */
package com.tencent.assistantv2.component;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class QqLoginClickListener extends OnTMAParamClickListener {
	final RankFriendsLoginErrorView errorView;

	QqLoginClickListener(RankFriendsLoginErrorView rankfriendslogini) {
		super();
		errorView = rankfriendslogini;
	}

	public void onTMAClick(View view) {
		// WxLoginClickListener sends the same two bundle values; only the identity type and the
		// install check differ.
		Bundle bundle = new Bundle();
		bundle.putInt("login_type", 5);
		bundle.putInt("from", 13);
		LoginProxy.getInstance().loginWithBundle(
				com.tencent.assistant.AppConst.IdentityType.MOBILEQ,
				bundle);
	}

	public STInfoV2 getStInfo() {
		STInfoV2 stinfov2 = STInfoBuilder.buildSTInfo(errorView.getContext(), 200);
		stinfov2.slotId = STInfoUtils
				.appendSuffix("08", "001");
		return stinfov2;
	}
}
