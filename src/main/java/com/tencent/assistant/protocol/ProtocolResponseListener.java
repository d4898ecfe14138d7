package com.tencent.assistant.protocol;

import com.tencent.assistant.protocol.jce.Request;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.jce.RspHead;

/**
 * Told by ProtocolDispatcher how a request package ended: first its response head, then the result.
 */
public interface ProtocolResponseListener {

    void onResponseHead(RspHead head);

    void onResponse(int requestId, int errorCode, Request request, Response response);
}
