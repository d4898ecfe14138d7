/*
 * Reports install logs every three minutes. It overrides scheduleRepeating so the first alarm
 * falls on the next multiple of the interval on the boot clock, and it keeps the existing
 * PendingIntent by updating it.
 */
package com.tencent.assistant.module.timer.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.qq.AppService.AstApp;
import com.tencent.assistant.module.timer.SimpleBaseScheduleJob;
import com.tencent.assistantv2.st.StatReporter;

public class STInstallRepairReportTimerJob extends SimpleBaseScheduleJob {

    private static STInstallRepairReportTimerJob instance;
    
    public static synchronized STInstallRepairReportTimerJob getInstance()
    {
        if(instance == null)
            instance = new STInstallRepairReportTimerJob();
        return instance;
    }
    
    @Override
    public int getIntervalSeconds() {
        // A fixed 180 s that is not read from settings.
        return 3 * 60;
    }

    @Override
    public void execute() {

        StatReporter.getInstance().reportInstallLogs();
    }

    @Override
    public void scheduleRepeating() {
        Intent intent = new Intent("com.drarivik.ShouJiKong.AndroidDaemon.action.SCHEDULE_JOB");
        intent.putExtra("com.drarivik.ShouJiKong.AndroidDaemon.key.SCHEDULE_JOB", getClass().getName());
        // FLAG_UPDATE_CURRENT keeps any existing PendingIntent for this request code and only
        // refreshes its extras.
        PendingIntent sender = PendingIntent.getBroadcast(AstApp.getAppContext(), getJobId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int intervalMillis = getIntervalSeconds() * 1000;
        long initialDelay = intervalMillis;
        if (intervalMillis > 0) {
            // Aligns the first trigger to the boot clock; e.g. an interval of 180000 ms with
            // elapsed time 1000000 ms gives 1000000 % 180000 = 100000, so the delay is 80000 and
            // the trigger lands at 1080000.
            initialDelay = intervalMillis - SystemClock.elapsedRealtime() % intervalMillis;
        }

        AlarmManager alarmManager = (AlarmManager) AstApp.getAppContext().getSystemService(Context.ALARM_SERVICE);
        // Any Throwable from setRepeating is swallowed, so a failed schedule leaves no alarm and
        // gives no sign of the failure.
        try {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, initialDelay
                    + SystemClock.elapsedRealtime(), intervalMillis, sender);
        } catch (Throwable ex) {
        }
    
    }

}
