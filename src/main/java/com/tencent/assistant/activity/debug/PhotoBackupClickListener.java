package com.tencent.assistant.activity.debug;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;

import java.util.List;

class PhotoBackupClickListener implements View.OnClickListener {

    final DActivity activity;

    PhotoBackupClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        // Searches only the plugins returned for argument 1. If there are none, a long toast asks
        // the user to install one first.
        List<PluginInfo> pluginsByProcess = PluginInstalledManager.getInstance().getPluginsByProcess(1);
        if (pluginsByProcess == null || pluginsByProcess.size() == 0) {
            Toast.makeText(this.activity, "请先安装插件!", Toast.LENGTH_LONG).show();
            return;
        }
        for (PluginInfo pluginInfo : pluginsByProcess) {
            // The first entry with this exact package name opens the named activity inside it, and
            // a missing match ends silently. Null entries are skipped, but a null package name
            // would throw.
            if (pluginInfo != null && pluginInfo.getPackageName().equals("p.com.tencent.android.qqdownloader")) {
                PluginProxyActivity.startPlugin(this.activity, pluginInfo.getPackageName(), pluginInfo.getVersion(), "p.com.tencent.assistant.activity.PhotoBackupNewActivity", pluginInfo.getInProcess(), null, null);
                return;
            }
        }
    }
}
