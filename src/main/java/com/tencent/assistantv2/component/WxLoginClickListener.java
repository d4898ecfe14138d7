/*
 * Click listener on the friends-rank login error view. It logs in with the WX identity type only
 * if the package com.tencent.mm is installed with version code 350 or higher. Otherwise it shows a
 * toast, with one string when the package is missing and another when it is too old, then opens
 * AppDetailActivityV5 for that package. getStInfo reports slot "08" with suffix "002".
 */
package com.tencent.assistantv2.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class WxLoginClickListener extends OnTMAParamClickListener {
	final RankFriendsLoginErrorView errorView;

	WxLoginClickListener(RankFriendsLoginErrorView rankfriendslogini) {
		super();
		errorView = rankfriendslogini;
	}

	public void onTMAClick(View view) {
		LocalApkInfo localapkinfo = ApkResourceManager
				.getInstance().getLocalApkInfo("com.tencent.mm");
		// flag stays false when the package is not installed.
		boolean flag = false;
		if (localapkinfo != null) {
			int i = localapkinfo.mVersionCode;
			// For example, version code 349 leaves flag false and takes the toast and detail page
			// path, while 350 logs in.
			if (i >= 350)
				flag = true;
		}
		if (flag) {
			Bundle bundle = new Bundle();
			bundle.putInt("login_type", 5);
			bundle.putInt("from", 13);
			LoginProxy.getInstance().loginWithBundle(
					com.tencent.assistant.AppConst.IdentityType.WX,
					bundle);
		} else {
			int j;
			Intent intent;
			// A null localapkinfo here means not installed; otherwise it is installed but below
			// 350.
			if (localapkinfo == null)
				j = 2131362682;
			else
				j = 2131362683;
			Toast.makeText(errorView.context, j, Toast.LENGTH_SHORT).show();
			intent = new Intent(AstApp.self(),
					AppDetailActivityV5.class);
			// This flag is required so startActivity works when the context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("com.tencent.assistant.PACKAGE_NAME",
					"com.tencent.mm");
			errorView.context.startActivity(intent);
		}
	}

	public STInfoV2 getStInfo() {
		STInfoV2 stinfov2 = STInfoBuilder.buildSTInfo(errorView.getContext(), 200);
		stinfov2.slotId = STInfoUtils
				.appendSuffix("08", "002");
		return stinfov2;
	}
}
