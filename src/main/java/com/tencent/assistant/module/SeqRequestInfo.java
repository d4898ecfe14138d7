package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;

import java.util.List;

/**
 * What JceRequestEngine remembers of a request in flight: the id its callers know it by, and the
 * structs it sent.
 */
class SeqRequestInfo {
    final JceRequestEngine engine;
    int requestId;
    boolean isMultiRequest;
    List<JceStruct> requests;

    SeqRequestInfo(JceRequestEngine engine) {
        this.engine = engine;
    }
}
