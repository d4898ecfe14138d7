package com.tencent.assistant.module.timer;

/**
 * A job run again and again at a fixed interval by an alarm that JobDispatcher routes to it.
 */
public interface ScheduleJob {
    int getJobId();

    boolean isEnabled();

    void execute();

    int getIntervalSeconds();
}
