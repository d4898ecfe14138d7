package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.utils.TemporaryThreadManager;

/**
 * Debug button that asks for temporary root off the main thread.
 */
class DebugActionHandler implements View.OnClickListener {

    final DActivity activity;

    DebugActionHandler(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TemporaryThreadManager.get().start(new DebugPluginRefreshTask(this));
    }
}
