package com.tencent.feedback.transport;

/**
 * Stand-in for the feedback SDK's request payload: what is known of an upload while its data is
 * processed, here whether the data is to be compressed.
 */
public class RequestPayload {
    public boolean compress = true;
}
