/*
 * Caller posted when a plugin list reply brings no plugins; it hands the callback the engine's
 * pluginList as it stands when call runs, not when created.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper.Caller;
import com.tencent.assistant.module.callback.DownloadCallback;

class EmptyPluginListCaller implements Caller<DownloadCallback>{
    final PluginListEngine engine;
    
    EmptyPluginListCaller(PluginListEngine engine)
    {
        this.engine = engine;
    }

    @Override
    public void call(DownloadCallback cb)
    {
        cb.onPluginListLoaded(engine.pluginList);
    }
}
