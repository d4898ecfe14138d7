package com.tencent.assistant.module.update;

import android.os.Message;

import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.utils.TemporaryThreadManager;

/**
 * Keeps the time the app last went to the background, which update requests carry: event 1032
 * (to the background) stores it and event 1033 (back in front) clears it.
 */
class UpdateEventListener implements UIEventListener {
    final AppUpdateEngine engine;

    UpdateEventListener(AppUpdateEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handleUIEvent(Message msg) {
        if (msg.what == 1032) {
            TemporaryThreadManager.get().start(new RefreshUpdateTimeTask(this));
        } else if (msg.what == 1033) {
            TemporaryThreadManager.get().start(new ResetUpdateTimeTask(this));
        }
    }
}
