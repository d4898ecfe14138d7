/*
 * A Runnable that adds one to the stored reminder count for one navigation tab type.
 */
package com.tencent.assistantv2.home;

import com.tencent.assistant.SettingsManager;

class ReminderIncrementTask implements Runnable
{
    final NavigationEngine engine;
    
    final int tabType;
    
    ReminderIncrementTask( NavigationEngine navigationEngine, int tabType )
    {
        this.engine = navigationEngine;
        this.tabType = tabType;
    }
    
    @Override
    public void run()
    {
        // Reads through the engine with a default of 0, so a missing key becomes 1; the read and
        // the save are separate steps.
        int count = engine.getReminderCount(tabType);
        SettingsManager set = SettingsManager.getInstance();
        String key = "key_navi_reminder_t_" + tabType; 
        set.saveValue(key, Integer.valueOf(count + 1));
    }
    
}
