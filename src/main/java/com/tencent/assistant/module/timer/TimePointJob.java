package com.tencent.assistant.module.timer;

/**
 * A job run at set times of day (time codes, see UpdateTimeSpan.toTimeCode) by an alarm that
 * JobDispatcher routes to it.
 */
public interface TimePointJob {
    int getJobId();

    boolean isEnabled();

    void execute();

    int[] getTimePoints();

    void reschedule();

    void cancelAlarm();
}
