package com.tencent.assistant.protocol;

/**
 * The outcome of encoding or decoding a package in JceCodec: a result code, 0 on success, and the
 * struct produced.
 */
public class CodecResult {
    public int code;
    public Object data;

    public CodecResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
