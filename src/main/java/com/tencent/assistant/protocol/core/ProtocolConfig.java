package com.tencent.assistant.protocol.core;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.impl.AppProtocolConfig;
import com.tencent.assistant.protocol.impl.HttpProtocolAdapter;
import com.tencent.assistant.protocol.jce.JceCmd;
import com.tencent.assistant.protocol.jce.PluginRequest;
import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.protocol.jce.StatCSChannelData;
import com.tencent.assistant.protocol.model.ProtocolDeviceInfo;
import com.tencent.assistant.protocol.model.ProtocolHostInfo;
import com.tencent.assistant.protocol.model.RequestResult;
import com.tencent.assistant.protocol.plugin.PluginFilter;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The one place the request path reads its settings from: the app's ProtocolConfigBase and
 * ProtocolCallbacks (AppProtocolConfig and HttpProtocolAdapter unless set up otherwise).
 */
public class ProtocolConfig {
    private static ProtocolConfig instance;

    private final ProtocolConfigBase base;
    private final ProtocolCallbacks callbacks;

    /** Commands that may go out before the channel is authorized, with the auth request beside them. */
    private final PluginFilter filter = new PluginFilter(JceCmd.GetSetting.value(),
            JceCmd.CheckSelfUpdate.value(), JceCmd.StatReport.value());

    private ProtocolConfig(ProtocolConfigBase base, ProtocolCallbacks callbacks) {
        this.base = base;
        this.callbacks = callbacks;
    }

    public static synchronized ProtocolConfig getInstance() {
        if (instance == null) {
            instance = new ProtocolConfig(new AppProtocolConfig(), new HttpProtocolAdapter());
        }
        return instance;
    }

    /** Replaces the settings the request path uses from now on. */
    public static synchronized void setup(ProtocolConfigBase base, ProtocolCallbacks callbacks) {
        instance = new ProtocolConfig(base, callbacks);
    }

    public Context getContext() {
        return base.getContext();
    }

    public int getProtocolVersion() {
        return base.getProtocolVersion();
    }

    public boolean isInitialized() {
        return base.isInitialized();
    }

    public void initialize() {
        base.initialize();
    }

    public long getUpdatePeriod() {
        return base.getUpdatePeriod();
    }

    public int getFailRetryPeriod() {
        return base.getFailRetryPeriod();
    }

    public int getHoldTimeout() {
        return base.getHoldTimeout();
    }

    public boolean isStatEnabled() {
        return base.isLogEnabled();
    }

    public boolean isStatReportEnabled() {
        return isStatEnabled();
    }

    public String getUserAgent() {
        return callbacks.getUserAgent();
    }

    public DefaultHttpClient getHttpClient() {
        return callbacks.getHttpClient();
    }

    public ProtocolHostInfo getHostInfo() {
        return callbacks.getHostInfo();
    }

    public ProtocolDeviceInfo getDeviceInfo() {
        return callbacks.getDeviceInfo();
    }

    public void onRequestResult(boolean succ, long costTime) {
        callbacks.onRequestResult(succ, costTime);
    }

    public void onRspHead(RspHead head) {
        callbacks.handleResponseHead(head);
    }

    public void reportRequestResult(RequestResult result) {
        callbacks.reportRequestStat(result);
    }

    public void reportChannelData(StatCSChannelData data) {
        callbacks.startChannelTask(data);
    }

    public PluginFilter getFilter() {
        return filter;
    }

    /** A struct the command table does not know comes from a plug-in and is sent wrapped. */
    public boolean shouldWrap(JceStruct request) {
        return request != null && JceCmd.fromName(JceCodec.getCmdName(request)) == null;
    }

    public int getCmdId(JceStruct request) {
        return JceCodec.getCmdId(request);
    }

    public JceStruct wrap(JceStruct request) {
        return new PluginRequest(request.getClass().getName(), JceCodec.encode(request));
    }
}
