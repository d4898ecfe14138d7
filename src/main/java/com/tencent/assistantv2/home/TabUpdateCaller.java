/*
 * A callback that hands a listener the cached navigation container after its reminder counts were
 * updated from a server response.
 */
package com.tencent.assistantv2.home;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistantv2.model.callback.NavigationListener;

class TabUpdateCaller implements CallbackHelper.Caller<NavigationListener>
{
    
    final NavigationEngine engine;
    
    final int seq;
    
    final int type;
    
    final TabContainer tab;
    
    TabUpdateCaller( NavigationEngine navigationEngine, int seq, int type, TabContainer updatedTab )
    {
        this.engine = navigationEngine;
        this.seq = seq;
        this.type = type;
        this.tab = updatedTab;
    }
    
    @Override
    public void call( NavigationListener listener )
    {
        // Same call shape as TabFallbackCaller: seq, 0, type and the container given at
        // construction.
        listener.onResult(seq, 0, type, tab);
    }
    
}
