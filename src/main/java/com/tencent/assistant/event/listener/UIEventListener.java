package com.tencent.assistant.event.listener;

import android.os.Message;

/**
 * Receives the app's UI events: an int event id in {@code msg.what} and its payload in {@code msg.obj}.
 */
public interface UIEventListener {

    void handleUIEvent(Message msg);
}
