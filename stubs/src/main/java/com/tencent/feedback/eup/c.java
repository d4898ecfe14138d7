package com.tencent.feedback.eup;

import android.content.Context;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the crash-report SDK's entry point, under the name its caller uses. Once set up it
 * catches uncaught exceptions, asks the app's handler about each, keeps the records in memory
 * (sending nothing) and hands the exception on to the handler that was there before.
 */
public final class c {
    private static final int MAX_RECORDS = 50;

    /** One caught crash. */
    public static final class Record {
        public final String exceptionType;
        public final String threadName;
        public final String stack;
        public final String extra;

        Record(String exceptionType, String threadName, String stack, String extra) {
            this.exceptionType = exceptionType;
            this.threadName = threadName;
            this.stack = stack;
            this.extra = extra;
        }
    }

    private static final List<Record> records = new ArrayList<Record>();
    private static boolean logEnabled;
    private static boolean logDetail;
    private static boolean reportEnabled = true;
    private static boolean anrReport;
    private static String userId;
    private static String nativeDir;
    private static b handler;
    private static com.tencent.feedback.a.b logHandler;
    private static d strategy;
    private static Thread.UncaughtExceptionHandler previous;

    private c() {
    }

    /** Whether the SDK logs, and in detail. */
    public static synchronized void a(boolean enabled, boolean detail) {
        logEnabled = enabled;
        logDetail = detail;
    }

    /** Whether crashes are reported at all. */
    public static synchronized void a(boolean enabled) {
        reportEnabled = enabled;
    }

    /** Whether application-not-responding reports are made. */
    public static synchronized void b(boolean enabled) {
        anrReport = enabled;
    }

    public static synchronized void a(Context context, String id) {
        userId = id;
    }

    /** Where native crash records would go. */
    public static synchronized void a(Context context, String dir, boolean enabled) {
        nativeDir = enabled ? dir : null;
    }

    /** Sets up crash catching with the app's handlers and strategy; a second call only replaces them. */
    public static synchronized void a(Context context, b crashHandler, com.tencent.feedback.a.b logCallback,
            boolean enabled, d config) {
        handler = crashHandler;
        logHandler = logCallback;
        strategy = config;
        reportEnabled = enabled;
        if (previous == null) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                record(t, e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            });
        }
    }

    static synchronized void record(Thread t, Throwable e) {
        if (!reportEnabled) {
            return;
        }
        boolean main = Looper.getMainLooper() != null && t == Looper.getMainLooper().getThread();
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String type = e.getClass().getName();
        long now = System.currentTimeMillis();
        String extra = null;
        if (handler != null) {
            if (!handler.a(main, type, t.getName(), String.valueOf(e.getMessage()), 0, now, "java", type,
                    sw.toString())) {
                return;
            }
            extra = handler.b(main, type, t.getName(), String.valueOf(e.getMessage()), 0, now);
            handler.a(main, type, t.getName(), String.valueOf(e.getMessage()), 0, now);
        }
        if (records.size() >= MAX_RECORDS) {
            records.remove(0);
        }
        records.add(new Record(type, t.getName(), sw.toString(), extra));
        if (handler != null) {
            handler.b(main);
            handler.a(main);
        }
    }

    public static synchronized List<Record> getRecords() {
        return new ArrayList<Record>(records);
    }
}
