package com.tencent.assistantv2.st.business;

/**
 * The log source handed to the crash reporter; the app adds no log lines of its own to a crash record.
 */
final class CrashLogCallback implements com.tencent.feedback.a.b {
}
