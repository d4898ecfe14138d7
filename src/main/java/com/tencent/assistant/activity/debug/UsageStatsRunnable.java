/*
 * Runs on the worker started by UsageStatsListener; it saves zero as the last report date and then
 * calls getStatOtherAppList on the AppUsageStatsManager singleton, in that order.
 */
package com.tencent.assistant.activity.debug;

import com.tencent.assistant.usagestats.AppUsageStatsManager;

class UsageStatsRunnable implements Runnable {
    final UsageStatsListener owner;

    UsageStatsRunnable(UsageStatsListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUsageStatsManager.saveLastReportDate(0L);
        AppUsageStatsManager.getInstance().getStatOtherAppList();
    }
}
