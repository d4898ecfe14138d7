/*
 * Sends a settings sync request on each run, with an interval read from settings.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.SettingEngine;
import com.tencent.assistant.module.timer.SimpleBaseScheduleJob;

public class GetSettingTimerJob extends SimpleBaseScheduleJob {
    
    private static GetSettingTimerJob instance;
    
    public static synchronized GetSettingTimerJob getInstance()
    {
        if(instance == null)
            instance = new GetSettingTimerJob();
        return instance;
    }

    @Override
    public void execute() {
        SettingEngine.getInstance().sendSettingRequest();
    }

    @Override
    public int getIntervalSeconds() {
        // Default is 3 * 60 * 60 = 10800 s.
        return SettingsManager.getInstance().getInt("setting_sync_interval", 3 * 60 * 60);
    }
}
