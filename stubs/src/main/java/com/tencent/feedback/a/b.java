package com.tencent.feedback.a;

/**
 * Stand-in for the crash-report SDK's log handler interface, under the name its caller uses: the
 * app's source of log lines for a crash record. The stand-in keeps the handler and asks it
 * nothing.
 */
public interface b {
}
