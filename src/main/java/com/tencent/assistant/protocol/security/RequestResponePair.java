package com.tencent.assistant.protocol.security;

import com.qq.taf.jce.JceStruct;

/**
 * One struct of a batch and what came back for it: its response, or the error code that stands instead.
 */
public class RequestResponePair {
    public JceStruct request;
    public JceStruct response;
    public int errorCode;
}
