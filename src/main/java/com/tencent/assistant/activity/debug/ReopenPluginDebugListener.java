/*
 * Debug click handler that opens QReaderPluginDebugActivity with an explicit intent started from
 * the owning DActivity, on every click.
 */
package com.tencent.assistant.activity.debug;

import android.content.Intent;
import android.view.View;

class ReopenPluginDebugListener implements View.OnClickListener {
    final DActivity activity;

    ReopenPluginDebugListener(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, QReaderPluginDebugActivity.class);
        activity.startActivity(i);
    }
}
