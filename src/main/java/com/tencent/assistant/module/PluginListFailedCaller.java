/*
 * Caller posted when a plugin list request fails; it passes the error code captured at
 * construction to the callback's onLoadFailed.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper.Caller;
import com.tencent.assistant.module.callback.DownloadCallback;

class PluginListFailedCaller implements Caller<DownloadCallback>{
    final PluginListEngine engine;
    final int errorCode;
    
    PluginListFailedCaller(PluginListEngine engine, int errorCode)
    {
        this.engine = engine;
        this.errorCode = errorCode;
    }

    @Override
    public void call(DownloadCallback cb)
    {
        cb.onLoadFailed(errorCode);
    }
}
