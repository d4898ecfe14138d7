package com.tencent.assistant.protocol;

import com.tencent.assistant.protocol.core.ProtocolConfig;

import org.apache.http.client.HttpClient;

/**
 * What ProtocolDispatcher needs to send with: the shared HTTP client of the protocol callbacks.
 */
public class ProtocolSettings {

    public HttpClient getClient() {
        return ProtocolConfig.getInstance().getHttpClient();
    }
}
