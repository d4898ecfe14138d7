/*
 * Reacts to UI event 1033 by handing a NotifyRequestRunnable to TemporaryThreadManager, which ends
 * in the engine's requestNotifyInfo.
 */
package com.tencent.assistant.module;

import android.os.Message;

import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.utils.TemporaryThreadManager;

class NotifyUIEventListener implements UIEventListener {

    final NotifyPromptEngine engine;

    NotifyUIEventListener(NotifyPromptEngine instance) {
        super();
        engine = instance;
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Event codes other than 1033 are ignored.
        switch (msg.what) {
            case 1033:
                TemporaryThreadManager.get().start(new NotifyRequestRunnable(this));
                break;
        }

    }

}
