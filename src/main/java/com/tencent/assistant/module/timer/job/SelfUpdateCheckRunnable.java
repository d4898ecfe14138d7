package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.manager.SelfUpdateManager;

/**
 * The self-update timer's check: asks whether a new version of this app can be had, without
 * forcing its download.
 */
class SelfUpdateCheckRunnable implements Runnable {
    final SelfUpdateTimerJob job;

    SelfUpdateCheckRunnable(SelfUpdateTimerJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        SelfUpdateManager.getInstance().requestUpdateCheck(false, true);
    }
}
