/*
 * A Runnable that sends a refresh request for every navigation page type listed in
 * NavigationEngine.
 */
package com.tencent.assistantv2.home;

class PreloadNavigationTask implements Runnable
{
    final NavigationEngine engine;
    
    PreloadNavigationTask( NavigationEngine navigationEngine )
    {
        this.engine = navigationEngine;
    }
    
    @Override
    public void run()
    {
        TabContainer tab;
        for (int typeId : NavigationEngine.pageTypes)
        {
            // Loads the tab from settings on a cache miss; the request uses the tab's own
            // timestamp and type, not the loop value.
            tab = engine.getNavigationTab(typeId);
            engine.requestNavigation(tab.timestamp, tab.type);
        }
    }
}
