/*
 * Applies loaded APK metadata to a row's icon and name views; it is posted to the main handler.
 */
package com.tencent.assistant.adapter;

import android.text.TextUtils;

import com.tencent.assistant.component.ApkMetaInfoLoader;

class ApplyAppMetaRunnable implements Runnable {
	final LoadAppIconRunnable holder;
	final ApkMetaInfoLoader.MetaInfo metaInfo;

	ApplyAppMetaRunnable(LoadAppIconRunnable holder, ApkMetaInfoLoader.MetaInfo metaInfo) {
		this.holder = holder;
		this.metaInfo = metaInfo;
	}

	@Override
	public void run() {
		// The icon view's tag must still equal this download's id; a row rebound to another item,
		// or missing metadata, drops the result.
		if ((holder.iconView.getTag() == null) || (!holder.iconView.getTag().equals(holder.appInfo.downloadId))
				|| (metaInfo == null))
			return;
		// A null icon or empty name keeps what the view already shows.
		if (metaInfo.icon != null) {
			holder.iconView.setImageDrawable(metaInfo.icon);
		}
		if (!TextUtils.isEmpty(metaInfo.name)) {
			holder.nameView.setText(metaInfo.name);
		}
	}
}
