package com.tencent.assistant.protocol;

import com.tencent.assistant.protocol.jce.Request;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.jce.RspHead;

/**
 * Told by HttpRequestTask how one HTTP exchange ended: the error code (0 on success), the head and
 * response received, and when the task was created.
 */
public interface RequestCallback {

    void onRequestFinished(int requestId, int errorCode, Request request, RspHead head, Response response,
            long startTime);
}
