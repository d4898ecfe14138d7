package com.tencent.assistant.protocol.core;

import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.protocol.jce.StatCSChannelData;
import com.tencent.assistant.protocol.model.ProtocolDeviceInfo;
import com.tencent.assistant.protocol.model.ProtocolHostInfo;
import com.tencent.assistant.protocol.model.RequestResult;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * What the protocol asks of the app while it sends: where to send, with which client and identity,
 * and where results, response heads and statistics go.
 */
public abstract class ProtocolCallbacks {

    public abstract void handleResponseHead(RspHead head);

    public abstract DefaultHttpClient getHttpClient();

    public abstract ProtocolHostInfo getHostInfo();

    public abstract void onRequestResult(boolean succ, long costTime);

    public abstract ProtocolDeviceInfo getDeviceInfo();

    public abstract String getUserAgent();

    public abstract void reportRequestStat(RequestResult res);

    public abstract String getPhoneGuid();

    public abstract void startChannelTask(StatCSChannelData data);

    public abstract int getNetworkType();
}
