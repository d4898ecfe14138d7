package com.tencent.assistant.localres.localapk.loadapkservice;

import android.os.Process;

/**
 * Catches what goes uncaught in the APK scan service's own process, so that a file that breaks
 * the parser ends that process alone and the next scan starts a fresh one.
 */
public class NativeExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static NativeExceptionHandler instance;

    private final Thread.UncaughtExceptionHandler previous;

    private NativeExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /** Installs the handler once per process. */
    public static synchronized void init() {
        if (instance == null) {
            instance = new NativeExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
        Process.killProcess(Process.myPid());
    }
}
