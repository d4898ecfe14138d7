package com.tencent.assistant.usagestats;

import android.app.usage.UsageStats;

import com.tencent.assistantv2.st.StatReporter;

import java.util.List;

/**
 * Reports, once a day, how long other apps were in front: "trigger|package:milliseconds;...".
 */
public class UsagestatsSTManager {

    private static UsagestatsSTManager instance;

    public static synchronized UsagestatsSTManager getInstance() {
        if (instance == null) {
            instance = new UsagestatsSTManager();
        }
        return instance;
    }

    /** Sends the day's usage unless it was sent today already; {@code trigger} says what asked. */
    public synchronized void reportAppUsages(String trigger) {
        long today = AppUsageStatsManager.getTodayDate();
        if (today == AppUsageStatsManager.getLastReportDate()) {
            return;
        }
        List<UsageStats> stats = AppUsageStatsManager.getInstance().getStatOtherAppList();
        StringBuilder sb = new StringBuilder(trigger).append('|');
        for (UsageStats s : stats) {
            sb.append(s.getPackageName()).append(':').append(s.getTotalTimeInForeground()).append(';');
        }
        StatReporter.reportUsage(sb.toString());
        AppUsageStatsManager.saveLastReportDate(today);
    }
}
