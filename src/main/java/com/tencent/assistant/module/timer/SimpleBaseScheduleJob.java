package com.tencent.assistant.module.timer;

import com.tencent.assistant.SettingsManager;

/**
 * A repeating job that does its work in execute or in work, at an interval given by
 * getIntervalSeconds or getPeriod, and whose first run comes one interval after its last one.
 */
public abstract class SimpleBaseScheduleJob extends BaseScheduleJob {

    /** A subclass gives either this or getPeriod. */
    @Override
    public int getIntervalSeconds() {
        return getPeriod();
    }

    /** A subclass gives either this or getIntervalSeconds. */
    public int getPeriod() {
        return getIntervalSeconds();
    }

    /** Jobs that override execute do their work there instead. */
    public void work() {
    }

    @Override
    protected void doJob() {
        work();
    }

    /**
     * What is left of the interval since the last run, which execute stored; 0 once it is over.
     */
    @Override
    protected long getInitialDelay() {
        long last = SettingsManager.getInstance().getLong(getJobTag(), 0L);
        long elapsed = System.currentTimeMillis() - last;
        long interval = getIntervalSeconds() * 1000L;
        return elapsed < 0 || elapsed >= interval ? 0 : interval - elapsed;
    }

    public void start() {
        scheduleRepeating();
    }

    public int getId() {
        return getJobId();
    }
}
