package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.module.timer.SimpleBaseScheduleJob;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.utils.TemporaryThreadManager;

public class SelfUpdateTimerJob extends SimpleBaseScheduleJob {
    private static SelfUpdateTimerJob instance;
    
    public static synchronized SelfUpdateTimerJob getInstance() {
        if (instance == null)
            instance = new SelfUpdateTimerJob();
        return instance;
    }
        
    @Override
    public int getPeriod() {
        // Default is 10800 seconds, three hours, when the setting is absent.
        return SettingsManager.getInstance().getInt("self_update_check_interval", 3*60*60);
    }

    @Override
    public void work() {
        // Runs the check on a separate thread.
        TemporaryThreadManager.get().start(new SelfUpdateCheckRunnable(this));
    }

    /** Checks for a new version now, as the timer does, and arms the timer for the next check. */
    public void checkUpdate() {
        execute();
        start();
    }
}
