package com.tencent.assistant.activity.debug;

import android.net.Uri;
import android.view.View;

import com.tencent.assistant.link.LinkRouter;

/**
 * Debug click handler that opens the user center through the tmast link router.
 */
class UserCenterLinkListener implements View.OnClickListener {
	final DActivity activity;

    UserCenterLinkListener(DActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri
				.parse("tmast://usercenter");
		LinkRouter.dispatchUri(activity, uri);
	}
}
