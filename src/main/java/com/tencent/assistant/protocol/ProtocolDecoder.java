package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceStruct;

/**
 * Turns what the server sent back into structs: the raw HTTP body into package bytes, and one
 * command's body into the response struct that answers a given request.
 */
public interface ProtocolDecoder {

    /** Returns the response struct for the request decoded from body, or null when it cannot be read. */
    JceStruct decodeResponseBody(JceStruct request, byte[] body);

    /** Returns the package bytes held in a raw HTTP response body. */
    byte[] decodeResponseV2(byte[] data);
}
