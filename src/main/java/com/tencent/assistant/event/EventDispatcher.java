package com.tencent.assistant.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.assistant.event.listener.UIEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's UI event bus: a handler on the main thread that hands each int event to the listeners
 * registered for its id. Messages sent from any thread arrive on the main thread.
 */
public class EventDispatcher extends Handler implements EventController {

    private final Map<Integer, List<UIEventListener>> listeners = new HashMap<Integer, List<UIEventListener>>();

    public EventDispatcher() {
        super(Looper.getMainLooper());
    }

    @Override
    public void addUIEventListener(int eventId, UIEventListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            List<UIEventListener> list = listeners.get(eventId);
            if (list == null) {
                list = new ArrayList<UIEventListener>();
                listeners.put(eventId, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    @Override
    public void removeUIEventListener(int eventId, UIEventListener listener) {
        synchronized (listeners) {
            List<UIEventListener> list = listeners.get(eventId);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) {
                    listeners.remove(eventId);
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        List<UIEventListener> copy;
        synchronized (listeners) {
            List<UIEventListener> list = listeners.get(msg.what);
            if (list == null) {
                return;
            }
            // A listener may add or remove listeners while it handles the event.
            copy = new ArrayList<UIEventListener>(list);
        }
        for (UIEventListener listener : copy) {
            listener.handleUIEvent(msg);
        }
    }
}
