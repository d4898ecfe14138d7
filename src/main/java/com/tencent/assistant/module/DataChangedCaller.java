/*
 * Caller posted when a plugin list request starts; on the main thread it tells the
 * DownloadCallback that loading began via onRequestStarted.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper.Caller;
import com.tencent.assistant.module.callback.DownloadCallback;

class DataChangedCaller implements Caller<DownloadCallback>{
    final PluginListEngine engine;
    
    DataChangedCaller(PluginListEngine engine)
    {
        this.engine = engine;
    }

    @Override
    public void call(DownloadCallback cb)
    {
        cb.onRequestStarted();
    }
}
