package com.tencent.assistant.protocol.model;

import com.tencent.assistant.protocol.jce.Net;

/**
 * Where a request package goes: the URL to post to, the host to name in the headers, and the network.
 */
public class ProtocolHostInfo {
    public String url;
    public String host;
    public Net net;
}
