/*
 * A callback that hands a listener a freshly parsed navigation container when no usable cached
 * tabs existed for that type.
 */
package com.tencent.assistantv2.home;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistantv2.model.callback.NavigationListener;

class TabFallbackCaller implements CallbackHelper.Caller<NavigationListener>
{
    final NavigationEngine engine;
    
    final int seq;
    
    final int type;
    
    final TabContainer tab;
    
    TabFallbackCaller( NavigationEngine navigationEngine, int seq, int type, TabContainer fallbackTab )
    {
        this.engine = navigationEngine;
        this.seq = seq;
        this.type = type;
        this.tab = fallbackTab;
    }
    
    @Override
    public void call( NavigationListener listener )
    {
        // The second argument is always 0 here; seq and type are the values given at construction
        // by NavigationEngine.
        listener.onResult(seq, 0, type, tab);
    }
}
