package com.tencent.assistant.protocol;

/**
 * A request package ProtocolDispatcher has sent and not yet answered: its task and who to tell.
 */
public class PendingRequest {
    public ProtocolResponseListener listener;
    public HttpRequestTask task;
}
