package com.tencent.assistant.protocol;

import android.content.Context;

import com.tencent.assistant.protocol.core.ProtocolCallbacks;
import com.tencent.assistant.protocol.core.ProtocolConfig;
import com.tencent.assistant.protocol.core.ProtocolConfigBase;
import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.protocol.jce.StatCSChannelData;
import com.tencent.assistant.protocol.model.ProtocolDeviceInfo;
import com.tencent.assistant.protocol.model.ProtocolHostInfo;
import com.tencent.assistant.protocol.model.RequestResult;

import org.apache.http.impl.client.DefaultHttpClient;

/** Protocol settings for tests: no statistics, a fixed device, and the given host URL. */
public final class TestProtocolConfig {

    private TestProtocolConfig() {
    }

    public static void install(final String url) {
        ProtocolConfig.setup(new ProtocolConfigBase() {
            public Context getContext() { return null; }
            public int getProtocolVersion() { return ProtocolVersion.getVersion(); }
            public boolean isInitialized() { return true; }
            public void initialize() { }
            public long getUpdatePeriod() { return 3600; }
            public boolean isLogEnabled() { return false; }
            public int getFailRetryPeriod() { return 60; }
        }, new ProtocolCallbacks() {
            public void handleResponseHead(RspHead head) { }
            public DefaultHttpClient getHttpClient() { return HttpClientFactory.createHttpClient(); }
            public ProtocolHostInfo getHostInfo() {
                ProtocolHostInfo info = new ProtocolHostInfo();
                info.url = url;
                info.host = "127.0.0.1";
                return info;
            }
            public void onRequestResult(boolean succ, long costTime) { }
            public ProtocolDeviceInfo getDeviceInfo() {
                ProtocolDeviceInfo dev = new ProtocolDeviceInfo();
                dev.phoneGuid = "guid-1";
                return dev;
            }
            public String getUserAgent() { return "test"; }
            public void reportRequestStat(RequestResult res) { }
            public String getPhoneGuid() { return "guid-1"; }
            public void startChannelTask(StatCSChannelData data) { }
            public int getNetworkType() { return 1; }
        });
    }
}
