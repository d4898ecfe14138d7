/*
 * Fans one broadcast out to every installed plugin of a single kind. A subclass names the kind
 * through getPluginType, and the installed-plugin manager returns the matching plugins. For each
 * plugin the subclass builds a receiver, which is handed the same context and intent in turn.
 * Plugins with no receiver are skipped. An exception in one plugin's receiver is printed and does
 * not stop the remaining plugins.
 */
package com.tencent.assistant.plugin.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.Global;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.utils.Stopwatch;
import com.tencent.assistant.utils.XLog;

import java.util.List;

public abstract class PluginDispatchReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(final Context rawContext, Intent intent) {
		List<PluginInfo> pluginInfoList = PluginInstalledManager.getInstance()
				.getPluginsByProcess(getPluginType());
		if (Global.isDev()) {
			XLog.d("Plugin", "onReceive.this:" + this + ",pluginInfoList:"
					+ pluginInfoList);
		}

		// On a null list nothing is dispatched and the broadcast is dropped.
		if (pluginInfoList != null) {
			BroadcastReceiver receiver;
			for (PluginInfo pluginInfo : pluginInfoList) {
				receiver = createReceiver(rawContext, pluginInfo);
				if (receiver != null) {
					try {
						// Times each plugin receiver for the info log; the timing line is written
						// only when that receiver returns normally.
						Stopwatch sw = new Stopwatch();
						receiver.onReceive(rawContext, intent);
						XLog.i("Plugin", "receiver:" + receiver + ",cost "
								+ sw);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (Global.isDev()) {
						XLog.d("Plugin", "not found receiver for (" + this
								+ ") plugininfo:" + pluginInfo);
					}
				}
			}
		}
	}

	protected abstract int getPluginType();

	protected abstract BroadcastReceiver createReceiver(
			final Context rawContext, PluginInfo pluginInfo);
}
