package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceStruct;

/**
 * Small protocol helpers for callers outside the request path.
 */
public final class ProtocolUtils {

    private ProtocolUtils() {
    }

    public static byte[] serialize(JceStruct struct) {
        return JceCodec.encode(struct);
    }
}
