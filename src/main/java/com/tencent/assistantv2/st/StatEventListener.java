package com.tencent.assistantv2.st;

import android.os.Message;

import com.tencent.assistant.event.listener.UIEventListener;

/**
 * Sends what the statistics managers hold once the app goes to the background (event 1032).
 */
class StatEventListener implements UIEventListener {

    final StatReporter owner;

    StatEventListener(StatReporter owner) {
        this.owner = owner;
    }

    @Override
    public void handleUIEvent(Message msg) {
        if (msg.what == 1032) {
            this.owner.flushAsync();
        }
    }
}
