/*
 * Keeps callbacks in a CallbackHelper and delivers events by posting each caller to the main
 * thread handler, where a CallbackDispatchTask calls notifyCallbacks. postCallback therefore
 * returns at once and the callbacks run later on the main thread.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.utils.ThreadHandlers;

public abstract class CallbackNotifier<T extends ActionCallback> {

    private CallbackHelper<T> callbackHelper = new CallbackHelper<T>();
    
    public void register(T callback) {
        callbackHelper.register(callback);
    }

    public void unregister(T callback) {
        callbackHelper.unregister(callback);
    }
    
    public void postCallback(CallbackHelper.Caller<T> caller) {
        ThreadHandlers.getMainHandler().post(new CallbackDispatchTask(this, caller));
    }

    /**
     * Broadcasts on the calling thread; postCallback is the route that moves delivery onto the
     * main thread.
     */
    protected void notifyCallbacks(CallbackHelper.Caller<T> caller) {
        callbackHelper.broadcast(caller);
    }
}
