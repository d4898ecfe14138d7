/*
 * Adapts the shared protocol core to this app. It supplies the HTTP client, host and network info,
 * device identity and user agent, takes values back from each response head, and turns each
 * request result into a statistics record. One DefaultHttpClient is created lazily and kept; the
 * adapter registers itself as a connectivity listener in its constructor and refreshes that
 * client's proxy and connections whenever a network connects or changes. Host lookup and result
 * reporting both use access type 1 in NetworkAccessManager.
 */
package com.tencent.assistant.protocol.impl;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.NetworkMonitor.ConnectivityChangeListener;
import com.tencent.assistant.module.nac.NetworkAccessManager;
import com.tencent.assistant.module.nac.NetworkAccessState;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkSnapshot;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.HttpClientFactory;
import com.tencent.assistant.protocol.core.ProtocolCallbacks;
import com.tencent.assistant.protocol.model.ProtocolDeviceInfo;
import com.tencent.assistant.protocol.model.ProtocolHostInfo;
import com.tencent.assistant.protocol.model.RequestResult;
import com.tencent.assistant.protocol.jce.Net;
import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.protocol.jce.StatApiInvoking;
import com.tencent.assistant.protocol.jce.StatCSChannelData;
import com.tencent.assistant.st.StatConfig;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistantv2.st.business.ApiInvokeSTManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * @about 协议适配层用于实现在使用过程中协议与调用间接所需的额外功能:
 */
public class HttpProtocolAdapter extends ProtocolCallbacks implements ConnectivityChangeListener {

    /**
     * 协议使用的HttpClient, 主要用于网络发包和收包;
     */
    private DefaultHttpClient httpClient;

    /**
     * 协议适配器构造方法
     */
    public HttpProtocolAdapter() {
        //将网络监听的的相关类对象, 注册监听, 获取网络变更时的事件回调;
        ConnectionManager.getInstance().addConnectivityListener(this);
    }

    @Override
    public void handleResponseHead(RspHead head) {
        // Each field is applied only when the server filled it: non-null access info, a non-empty
        // guid or client ip, an area code above zero, or a non-null identity; absent fields leave
        // stored values unchanged.
        if (head == null)
            return;
        //检查包头中的网络参数  
        if (head.accessInfo != null) {
            NetworkAccessManager.getInstance().updateAccessInfo(head.accessInfo);
        }
        //更新设备相关信息, 例如 guid, areaCode, 地址id, 用户身份信息;
        if (!TextUtils.isEmpty(head.phoneGuid))
            Global.setPhoneGuid(head.phoneGuid);
        if (head.areaCode > 0)
            Global.setAreacode(head.areaCode);
        if (!TextUtils.isEmpty(head.clientIp))
            Global.setClientIp(head.clientIp);
        if (head.identity != null) {
            LoginProxy.getInstance().onWxTicketReceived(head.identity);
        }
    }

    /**
     * 此方法用于获取httpClient;
     */
    @Override
    public synchronized DefaultHttpClient getHttpClient() {
        // Synchronized on the adapter along with refreshHttpClient, so a single client is created
        // and shared.
        if (httpClient == null) {
            httpClient = HttpClientFactory.createHttpClient();
        }
        return httpClient;
    }

    //监听网络发生变化, 以便实时刷新httpClient;
    @Override
    public void onConnected(APN connApn) {
        refreshHttpClient();
    }

    /**
     * A lost connection needs no action; the client is refreshed when a network comes back.
     */
    @Override
    public void onDisconnected(APN discnApn) {
    }

    //监听网络发生变化, 以便实时刷新httpClient;
    @Override
    public void onConnectivityChanged(APN oldApn, APN curApn) {
        refreshHttpClient();
    }

    public synchronized void refreshHttpClient() {
        // An existing client is updated in place rather than replaced, so holders of the reference
        // keep using the refreshed client.
        if (httpClient != null) {
            /**
             * 网络变化后刷新已有的httpClient
             */
            HttpClientFactory.refreshProxy(httpClient);
            HttpClientFactory.refreshConnections(httpClient);
        } else {
            /**
             * httpClient 为空时重新创建
             */
            try {
                // On OutOfMemoryError a GC is requested and creation is retried once after about
                // 50 ms; a second OutOfMemoryError propagates to the caller.
                httpClient = getHttpClient();
            } catch (OutOfMemoryError e) {
                System.gc();
                try {
                    /**
                     * 强制gc不能保证立即生效， 休眠一下， 等下gc触发在重试
                     */
                    Thread.sleep(50);
                } catch (Exception ee) {
                }
                httpClient = getHttpClient();
            }
        }
    }

    //获取协议需要使用的代理配置
    @Override
    public ProtocolHostInfo getHostInfo() {
        // Returns null when there is no access state for type 1, the same type that
        // onRequestResult reports against.
        NetworkAccessState nas = NetworkAccessManager.getInstance().getAccessState(1);
        if (nas == null) {
            return null;
        }
        // Defaults of 0 and -1 are sent when the access point or access type is missing; otherwise
        // apnType is the enum ordinal, so reordering that enum changes what is sent.
        int apn_index = 0;
        byte apn_type = -1;
        if (nas.accessPoint != null)
            apn_index = DeviceInfo.toInt(nas.accessPoint.value);
        if (nas.accessType != null)
            apn_type = (byte) nas.accessType.ordinal();

        //网络相关参数
        NetworkSnapshot ns = NetworkUtils.getSnapshot();

        Net net = new Net();
        net.netType = ns.apn.getIntValue();
        net.operator = ns.operator;
        net.subType = ns.subType;
        // Booleans are encoded as the bytes 1 and 0.
        net.isWap = ns.isWap ? (byte) 1 : (byte) 0;
        net.apnIndex = apn_index;
        net.apnType = apn_type;
        net.extInfo = ns.extInfo;
        net.extType = ns.extType;

        ProtocolHostInfo conf = new ProtocolHostInfo();

        conf.net = net;
        conf.host = nas.host;
        conf.url = nas.getUrl();

        return conf;
    }

    @Override
    public void onRequestResult(boolean succ, long costTime) {
        //更新该域名的请求结果和耗时
        NetworkAccessManager.getInstance().reportResult(1, succ, costTime);
    }

    /**
     * 获取设备相关的属性信息(协议要求的), 包括 ：plat码，qua,  moloDeviceId, tick2, guid等.
     */
    @Override
    public ProtocolDeviceInfo getDeviceInfo() {
        ProtocolDeviceInfo dev = new ProtocolDeviceInfo();
        // The platform byte is 1 on the default platform and 2 otherwise.
        dev.platform = AstApp.getInstance().isDefaultPlatform() ? (byte) 0x1 : (byte) 0x2;
        dev.moloDeviceId = Global.getMoloDeviceId();
        dev.areaCode = Global.getAreacode();
        dev.phoneGuid = Global.getPhoneGuid();
        dev.qua = Global.getQUA();
        dev.terminal = Global.getPhoneTerminal();
        dev.ticket = LoginProxy.getInstance().getTicket();
        dev.statType = StatConfig.getStatType();
        dev.statGuid = StatConfig.getGuid();
        dev.statResultCode = StatConfig.getResultCode();
        dev.terminalExtra = Global.getTerminalExtra();

        return dev;
    }

    @Override
    public String getUserAgent() {
        return "TMA/5.1.0";
    }

    @Override
    public void reportRequestStat(RequestResult res) {
        //对每次请求结果数据进行统计;
        if (res == null) {
            return;
        }

        int rc = res.resultCode;
        Exception ex = res.exception;
        StatApiInvoking data = buildStatInvoking(rc, res.serverCode, res.costTime, res.requestName, res.netInfo);
        //rc 为 0 或 -800 时不记录异常信息
        if (rc != 0 && rc != -800 && ex != null) {
            Writer writer = null;
            PrintWriter printWriter = null;
            try {
                writer = new StringWriter();
                printWriter = new PrintWriter(writer);
                ex.printStackTrace(printWriter);
                writer.flush();
                String result = writer.toString();
                data.errorDetail = result.getBytes();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (printWriter != null) {
                    printWriter.close();
                }
            }
        }

        // The record is posted even when the trace could not be written.
        ApiInvokeSTManager.getInstance().postInvoke(data);
    }

    /**
     * 构建接口返回的请求结果对象
     */
    private StatApiInvoking buildStatInvoking(int resultCode, int serverCode, long costTime, String name, Net net) {
        StatApiInvoking data = new StatApiInvoking();
        data.serverCode = serverCode;
        // Both times are shifted by the server time offset; reportTime is the current clock plus
        // that offset.
        data.requestTime = costTime + SettingsManager.getInstance().getServerTimeOffset(); //服务端时间
        data.reportTime = System.currentTimeMillis() + SettingsManager.getInstance().getServerTimeOffset();
        data.apiName = name;
        data.clientIp = Global.getClientIp();
        data.resultCode = (short) resultCode;
        NetworkSnapshot ns = NetworkUtils.getSnapshot();
        // netType comes from the request's own Net, while operator, subType and isWap come from a
        // fresh snapshot taken at report time.
        data.netType = net.netType;
        data.operator = ns.operator;
        data.subType = ns.subType;
        data.isWap = ns.isWap ? (byte) 1 : (byte) 0;
        return data;
    }

    @Override
    public String getPhoneGuid() {
        return Global.getPhoneGuid();
    }

    /**
     * 异步处理cs通道数据
     */
    @Override
    public void startChannelTask(StatCSChannelData data) {
        // The task receives this adapter as well as the channel data.
        TemporaryThreadManager.get().start(new StatCSChannelTask(this, data));
    }

    @Override
    public int getNetworkType() {
        // Checked in the order wifi, 3G, 2G, which gives 1, 2 or 3; any other network, or none,
        // gives -1.
        return NetworkUtils.isWifi() ? 1 : (NetworkUtils.is3G() ? 2 : (NetworkUtils.is2G() ? 3 : -1));
    }

}
