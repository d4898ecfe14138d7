/*
 * Debug click handler that parses a fixed update deep link carrying a sort_list query and
 * dispatches the resulting Uri through LinkRouter with the owning activity.
 */
package com.tencent.assistant.activity.debug;

import android.net.Uri;
import android.view.View;

import com.tencent.assistant.link.LinkRouter;

class AppUpdateLinkListener implements View.OnClickListener {
	final DActivity activity;

    AppUpdateLinkListener(DActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri
				.parse("tmast://update?sort_list=76961,9997");
		LinkRouter.dispatchUri(activity, uri);
	}
}
