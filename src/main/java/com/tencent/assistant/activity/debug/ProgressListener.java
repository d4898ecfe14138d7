package com.tencent.assistant.activity.debug;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.plugin.proxy.PluginProxyActivity;

import java.util.List;
import java.util.Map;

/**
 * Starts the plug-in entry of the tapped row of the debug screen's plug-in list.
 */
class ProgressListener implements AdapterView.OnItemClickListener {

    final DActivity activity;
    final List<Map<String, Object>> rows;

    ProgressListener(DActivity activity, List<Map<String, Object>> rows) {
        this.activity = activity;
        this.rows = rows;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> row = rows.get(position);
        PluginProxyActivity.startPlugin(activity, (String) row.get("packagename"), (Integer) row.get("version"),
                (String) row.get("sa"), (Integer) row.get("inprocess"), null, (String) row.get("launchApplication"));
    }
}
