/*
 * Launches the reader plugin's splash activity through the plugin proxy and then notifies
 * JsUrlHelper; ReaderPluginManager runs it either at once or after the plugin finishes loading.
 */
package com.tencent.assistant.plugin.mgr;

import android.content.Intent;
import android.os.Bundle;

import com.qq.AppService.AstApp;
import com.tencent.assistant.js.JsUrlHelper;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;

class PluginLaunchTask implements Runnable {
	final ReaderPluginManager owner;
	final Bundle extras;
	PluginLaunchTask(ReaderPluginManager owner, Bundle extras) {
		this.owner = owner;
		this.extras = extras;
	}

	@Override
	public void run() {
		PluginInfo info = PluginInstalledManager.getInstance().getPluginByPackage("com.qqreader");
		Intent i = new Intent();
		// Copies every key of the bundle, so the action code and book fields reach the plugin
		// unchanged.
		i.putExtras(extras);
		
		PluginProxyActivity.startPlugin(AstApp.getApp(), info.getPackageName(), info.getVersion(),
				"com.qqreader.AppSplashActivity", info.getInProcess(), i, null);
		JsUrlHelper.onPluginLaunched(2);
	}
		
	}
