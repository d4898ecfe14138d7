package com.tencent.assistant.module.timer;

import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.lang.reflect.Method;

/**
 * Runs the job an alarm names by class name: the job's getInstance() singleton, if enabled, on a
 * worker thread.
 */
public class JobDispatcher {

    public void dispatch(String className) {
        final Object job = findJob(className);
        if (job instanceof ScheduleJob) {
            final ScheduleJob scheduleJob = (ScheduleJob) job;
            if (scheduleJob.isEnabled()) {
                TemporaryThreadManager.get().start(new Runnable() {
                    @Override
                    public void run() {
                        scheduleJob.execute();
                    }
                });
            }
        } else if (job instanceof TimePointJob) {
            final TimePointJob timePointJob = (TimePointJob) job;
            if (timePointJob.isEnabled()) {
                TemporaryThreadManager.get().start(new Runnable() {
                    @Override
                    public void run() {
                        timePointJob.execute();
                    }
                });
            }
        }
    }

    private Object findJob(String className) {
        try {
            Method getInstance = Class.forName(className).getMethod("getInstance");
            return getInstance.invoke(null);
        } catch (Exception e) {
            XLog.d("JobDispatcher", "no job " + className + ": " + e);
            return null;
        }
    }
}
