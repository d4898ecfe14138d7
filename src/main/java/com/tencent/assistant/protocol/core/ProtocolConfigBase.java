package com.tencent.assistant.protocol.core;

import android.content.Context;

/**
 * The app side of the protocol settings: its context, the protocol version, start-up, and the
 * periods the secured channel works with.
 */
public abstract class ProtocolConfigBase {
    /** Seconds a request may wait for the secured channel before it fails. */
    public static final int HOLD_TIMEOUT = 30;

    public abstract Context getContext();

    public abstract int getProtocolVersion();

    public abstract boolean isInitialized();

    public abstract void initialize();

    /** Seconds an authorization stays valid when the server names no period. */
    public abstract long getUpdatePeriod();

    /** Whether request statistics are reported. */
    public abstract boolean isLogEnabled();

    /** Seconds after a failed authorization before it is tried again. */
    public abstract int getFailRetryPeriod();

    public int getHoldTimeout() {
        return HOLD_TIMEOUT;
    }
}
