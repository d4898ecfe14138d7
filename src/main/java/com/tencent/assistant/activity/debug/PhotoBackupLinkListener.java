/*
 * Debug click handler that parses a plugin detail deep link naming a plugin package and an
 * activity inside it, then dispatches the Uri through LinkRouter with the owning activity as
 * context.
 */
package com.tencent.assistant.activity.debug;

import android.net.Uri;
import android.view.View;

import com.tencent.assistant.link.LinkRouter;

/**
 * 
 * 打开插件里的照片备份Activity
 *
 */
class PhotoBackupLinkListener implements View.OnClickListener {
	final DActivity activity;

    PhotoBackupLinkListener(DActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("tmast://plugindetail?pname=p.com.tencent.android.qqdownloader&activity=p.com.tencent.assistant.activity.PhotoBackupNewActivity");
		LinkRouter.dispatchUri(activity, uri);
	}
}
