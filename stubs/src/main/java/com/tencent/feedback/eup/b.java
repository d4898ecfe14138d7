package com.tencent.feedback.eup;

/**
 * Stand-in for the crash-report SDK's crash handler interface, under the name its caller uses.
 * For each crash the stand-in asks a(...) with nine arguments whether to keep it, then b(...) for
 * the extra text, a(...) for extra bytes, and b(boolean) after the record is made; a(boolean)
 * is told when the report has been handled.
 */
public interface b {
    boolean a(boolean isMainThread, String exceptionType, String threadName, String crashLog, int dayOffset,
            long time, String crashType, String exceptionCode, String crashStack);

    String b(boolean isMainThread, String exceptionType, String threadName, String crashLog, int dayOffset, long time);

    byte[] a(boolean isMainThread, String exceptionType, String threadName, String crashLog, int dayOffset, long time);

    boolean b(boolean isMainThread);

    void a(boolean isMainThread);
}
