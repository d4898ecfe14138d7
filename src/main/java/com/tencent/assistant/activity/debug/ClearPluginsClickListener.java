package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.db.table.PluginInstalledTable;
import com.tencent.assistant.plugin.PluginInfo;

import java.util.Iterator;
import java.util.List;

class ClearPluginsClickListener implements View.OnClickListener {

    final DActivity activity;

    ClearPluginsClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        PluginInstalledTable pluginInstalledTable = new PluginInstalledTable();
        List all = pluginInstalledTable.getAll();
        // Removes every installed plugin record by package name; a null or empty table leaves the
        // click with no effect.
        if (all != null && all.size() > 0) {
            Iterator it = all.iterator();
            while (it.hasNext()) {
                pluginInstalledTable.removeByPackageName(((PluginInfo) it.next()).getPackageName());
            }
        }
    }
}
