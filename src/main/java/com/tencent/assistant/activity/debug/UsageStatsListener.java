/*
 * Debug click handler that hands a new UsageStatsRunnable to TemporaryThreadManager to start,
 * instead of doing the usage stats work inside onClick.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.utils.TemporaryThreadManager;

class UsageStatsListener implements View.OnClickListener {
    final DActivity activity;

    UsageStatsListener(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TemporaryThreadManager.get().start(new UsageStatsRunnable(this));
    }
}
