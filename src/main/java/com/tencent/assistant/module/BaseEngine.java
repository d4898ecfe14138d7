package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.utils.ThreadHandlers;

/**
 * Base of the engines: sends requests through JceRequestEngine and hands results to the
 * callbacks registered with it, on the UI thread where asked.
 */
public abstract class BaseEngine<T> extends JceRequestEngine {

    protected CallbackHelper<T> mCallbacks = new CallbackHelper<T>();

    public void register(T callback) {
        mCallbacks.register(callback);
    }

    public void unregister(T callback) {
        mCallbacks.unregister(callback);
    }

    /**
     * Delivers caller to every registered callback on the calling thread.
     */
    public void notifyDataChanged(CallbackHelper.Caller<T> caller) {
        mCallbacks.broadcast(caller);
    }

    public void notifyDataChangedInMainThread(final CallbackHelper.Caller<T> caller) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataChanged(caller);
            }
        });
    }

    protected void runOnUiThread(Runnable runnable) {
        ThreadHandlers.getMainHandler().post(runnable);
    }
}
