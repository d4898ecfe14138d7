/*
 * Debug click handler that launches a plugin detail deep link naming the theme plugin package and
 * its activity, through LinkRouter with the owning activity as context.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.link.LinkRouter;

class ThemePluginLinkListener implements View.OnClickListener {
	final DActivity activity;

	ThemePluginLinkListener(DActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LinkRouter
				.launchUrl(
						activity,
						"tmast://plugindetail"
								+ "?pname=com.tencent.theme.plugin&activity=com.tencent.theme.plugin.ThemePluginActivity");
	}
}
