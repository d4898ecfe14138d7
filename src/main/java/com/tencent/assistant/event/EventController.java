package com.tencent.assistant.event;

import com.tencent.assistant.event.listener.UIEventListener;

/**
 * Registers and removes listeners for UI event ids on the app's event bus.
 */
public interface EventController {

    void addUIEventListener(int eventId, UIEventListener listener);

    void removeUIEventListener(int eventId, UIEventListener listener);
}
