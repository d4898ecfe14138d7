package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of registered callbacks and hands each one to a Caller on broadcast. Callbacks are
 * held until they unregister, since many are registered as new objects held nowhere else.
 */
public class CallbackHelper<T> {

    /**
     * One notification: what to call on each registered callback.
     */
    public interface Caller<T> {
        void call(T callback);
    }

    private final List<T> callbacks = new ArrayList<T>();

    /** Registering the same callback twice keeps it once. */
    public synchronized void register(T callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void unregister(T callback) {
        callbacks.remove(callback);
    }

    /**
     * Calls caller once for every registered callback, on the calling thread. The list is copied
     * first, so a callback may unregister itself while being called.
     */
    public void broadcast(Caller<T> caller) {
        if (caller == null) {
            return;
        }
        List<T> copy;
        synchronized (this) {
            copy = new ArrayList<T>(callbacks);
        }
        for (T t : copy) {
            caller.call(t);
        }
    }
}
