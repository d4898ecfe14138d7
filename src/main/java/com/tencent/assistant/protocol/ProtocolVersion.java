package com.tencent.assistant.protocol;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The protocol version this client speaks, and the sequence numbers that name its requests.
 */
public final class ProtocolVersion {
    /** Sent in every request head; the server answers in the matching format. */
    public static final int VERSION = 1;

    private static final AtomicInteger seq = new AtomicInteger(0);

    private ProtocolVersion() {
    }

    public static int getVersion() {
        return VERSION;
    }

    /** Returns the next request sequence number, always positive. */
    public static int nextSeq() {
        return seq.updateAndGet(v -> v == Integer.MAX_VALUE ? 1 : v + 1);
    }
}
