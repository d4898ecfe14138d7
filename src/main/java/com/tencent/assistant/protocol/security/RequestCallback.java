package com.tencent.assistant.protocol.security;

import java.util.List;

/**
 * Told by ProtocolSecurityManager how a batch sent under a sequence number ended: the overall error
 * code and one request/response pair per struct sent.
 */
public interface RequestCallback {

    void onProtocoRequestFinish(int seq, int errorCode, List<RequestResponePair> pairs);
}
