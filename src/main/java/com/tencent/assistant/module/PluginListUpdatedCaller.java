/*
 * Caller posted after a plugin list reply is applied; it gives the callback the engine's
 * pluginList as it stands when call runs.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper.Caller;
import com.tencent.assistant.module.callback.DownloadCallback;

class PluginListUpdatedCaller implements Caller<DownloadCallback>{
    final PluginListEngine engine;
    
    PluginListUpdatedCaller(PluginListEngine engine)
    {
        this.engine = engine;
    }

    @Override
    public void call(DownloadCallback cb)
    {
        cb.onPluginListLoaded(engine.pluginList);
    }
}
