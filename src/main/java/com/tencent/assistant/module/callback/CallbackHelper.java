package com.tencent.assistant.module.callback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps a list of registered callbacks, held weakly so that a screen that forgets to unregister
 * is not kept alive, and hands each one to a Caller on broadcast.
 */
public class CallbackHelper<T> {

    /**
     * One notification: what to call on each registered callback.
     */
    public interface Caller<T> {
        void call(T callback);
    }

    private final List<WeakReference<T>> callbacks = new ArrayList<WeakReference<T>>();

    public synchronized void register(T callback) {
        if (callback == null) {
            return;
        }
        Iterator<WeakReference<T>> it = callbacks.iterator();
        while (it.hasNext()) {
            T t = it.next().get();
            if (t == null) {
                it.remove();
            } else if (t == callback) {
                return;
            }
        }
        callbacks.add(new WeakReference<T>(callback));
    }

    public synchronized void unregister(T callback) {
        Iterator<WeakReference<T>> it = callbacks.iterator();
        while (it.hasNext()) {
            T t = it.next().get();
            if (t == null || t == callback) {
                it.remove();
            }
        }
    }

    /**
     * Calls caller once for every callback still alive, on the calling thread. The list is copied
     * first, so a callback may unregister itself while being called.
     */
    public void broadcast(Caller<T> caller) {
        if (caller == null) {
            return;
        }
        List<T> alive = new ArrayList<T>();
        synchronized (this) {
            for (WeakReference<T> ref : callbacks) {
                T t = ref.get();
                if (t != null) {
                    alive.add(t);
                }
            }
        }
        for (T t : alive) {
            caller.call(t);
        }
    }
}
