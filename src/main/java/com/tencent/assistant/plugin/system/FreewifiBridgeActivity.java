/*
 * Opens an installed plugin's activity for the incoming intent and then closes itself. The plugin
 * package and activity class come from intent extras, and the package is looked up among the
 * installed plugins. On a match the proxy activity is started with that plugin's version and
 * process flag; with no match a short toast is shown instead.
 */
package com.tencent.assistant.plugin.system;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;

public class FreewifiBridgeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String pluginPkg = intent.getStringExtra("plugin_package");
		String pluginClz = intent.getStringExtra("plugin_activity");
		// Without a package there is nothing to look up, so the bridge closes at once; a missing
		// activity class is still passed on as null.
		if(TextUtils.isEmpty(pluginPkg)){
			finish();
			return;
		}
		
		PluginInfo pluginInfo = PluginInstalledManager.getInstance().getPluginByPackage(pluginPkg);
		if(pluginInfo != null){
			// The incoming intent is passed along so the plugin receives the same extras the
			// bridge was started with.
			PluginProxyActivity.startPlugin(this, pluginInfo.getPackageName(), pluginInfo.getVersion(), pluginClz, pluginInfo.getInProcess(), intent, null);
		}
		else{
			//插件未安装
			Toast.makeText(this, getString(2131362565), Toast.LENGTH_SHORT).show();
		}
		
		// Runs on both branches, so the bridge never remains as a screen of its own.
		finish();
		
	}
	

}
