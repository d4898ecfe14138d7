/*
 * Debug click handler that calls refreshPluginList on the PluginListEngine singleton with zero as
 * its argument, each time the view is clicked.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.module.PluginListEngine;

class CacheResetListener implements View.OnClickListener {
    final DActivity activity;

    CacheResetListener(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PluginListEngine.getInstance().refreshPluginList(0L);
    }
}
