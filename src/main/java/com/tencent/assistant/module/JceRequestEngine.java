/*
 * Sends JCE request structs through ProtocolBridge and routes each finished request back to
 * overridable hooks. Every send is recorded in seqMap under a fresh protocol sequence together
 * with the caller-facing request id, and subclasses only ever see the request id. When
 * ProtocolBridge reports completion, the entry is removed and the result goes to
 * onRequestSuccessed or onRequestFailed, in single or list form depending on how it was sent.
 * cancel finds entries by request id. When ProtocolConfig enables statistics, sends, finishes and
 * cancels are reported as channel data.
 */
package com.tencent.assistant.module;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.ProtocolBridge;
import com.tencent.assistant.protocol.ProtocolDecoder;
import com.tencent.assistant.protocol.ProtocolDecoderFactory;
import com.tencent.assistant.protocol.ProtocolVersion;
import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.protocol.jce.StatCSChannelData;
import com.tencent.assistant.protocol.security.RequestCallback;
import com.tencent.assistant.protocol.security.RequestResponePair;
import com.tencent.assistant.protocol.core.ProtocolConfig;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.FunctionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class JceRequestEngine implements RequestCallback {
    /**
     * When true, error code -803 skips FunctionUtils.handleHtmlResponse; the request is still
     * dispatched to the hooks.
     */
    public static boolean sKipHtmlResponse = false;
    /**
     * Protocol sequence to request info; entries are added on send and removed on finish, cancel
     * or failed send, so a later finish for a removed sequence is ignored.
     */
    private Map<Integer, SeqRequestInfo> seqMap = new ConcurrentHashMap(2);

    /**
     * Single-struct sends return the request id, or -1 for a null struct or a failed send.
     */
    protected int send(int requestId, JceStruct jceStruct) {
        if (jceStruct == null) {
            return -1;
        }
        return send(requestId, wrapRequest(jceStruct), ProtocolDecoderFactory.getDefault(), false);
    }

    public int send(JceStruct jceStruct) {
        if (jceStruct == null) {
            return -1;
        }
        return send(getUniqueId(), wrapRequest(jceStruct), ProtocolDecoderFactory.getDefault(), false);
    }

    protected int send(List<JceStruct> list) {
        return send(getUniqueId(), list);
    }

    /**
     * List sends mark the request as multi, so results reach the list-form hooks; the list is
     * copied before sending, so later caller changes do not alter the recorded requests.
     */
    protected int send(int requestId, List<JceStruct> list) {
        if (list == null || list.size() == 0) {
            return -1;
        }
        return send(requestId, new ArrayList(list), ProtocolDecoderFactory.getDefault(), true);
    }

    /**
     * A requestId of zero or less is replaced by a fresh id, e.g. RecommendEngine passes -1 for a
     * new page request.
     */
    protected int send(int requestId, List<JceStruct> list, ProtocolDecoder protocolDecoder, boolean isMulti) {
        int protocolSeq = ProtocolVersion.nextSeq();
        if (requestId <= 0) {
            requestId = getUniqueId();
        }
        SeqRequestInfo seqRequestInfo = new SeqRequestInfo(this);
        seqRequestInfo.requestId = requestId;
        seqRequestInfo.isMultiRequest = isMulti;
        seqRequestInfo.requests = list;
        // Stored before sendRequest, so a completion that arrives before sendRequest returns still
        // finds its entry.
        this.seqMap.put(Integer.valueOf(protocolSeq), seqRequestInfo);
        int result = ProtocolBridge.sendRequest(protocolSeq, list, this, protocolDecoder);
        // The send is reported even when sendRequest then fails.
        if (ProtocolConfig.getInstance().isStatEnabled()) {
            stRequestSend(protocolSeq, list);
        }
        // On failure the entry is dropped and -1 is returned in place of the request id.
        if (result == -1) {
            this.seqMap.remove(Integer.valueOf(protocolSeq));
            requestId = result;
        }
        return requestId;
    }

    /**
     * Scans entries for the request id; cancels and removes only the first match and returns true,
     * or returns false when none matches, e.g. once the request has already finished.
     */
    protected boolean cancel(int requestId) {
        for (Map.Entry<Integer, SeqRequestInfo> entry : this.seqMap.entrySet()) {
            SeqRequestInfo seqRequestInfo = entry.getValue();
            if (seqRequestInfo != null && seqRequestInfo.requestId == requestId) {
                int intValue = entry.getKey().intValue();
                ProtocolBridge.cancelRequest(intValue);
                if (ProtocolConfig.getInstance().isStatEnabled()) {
                    stRequestCancle(intValue, seqRequestInfo);
                }
                this.seqMap.remove(entry.getKey());
                return true;
            }
        }
        return false;
    }

    protected int send(JceStruct jceStruct, ProtocolDecoder protocolDecoder) {
        if (jceStruct == null) {
            return -1;
        }
        return send(getUniqueId(), wrapRequest(jceStruct), protocolDecoder, false);
    }

    /**
     * Request ids come from DeviceInfo.nextId and are separate from the protocol sequence.
     */
    public int getUniqueId() {
        return DeviceInfo.nextId();
    }

    public void onUpdateRspHeadData(RspHead rspHead) {
    }

    @Override
    public void onProtocoRequestFinish(int protocolSeq, int errorCode, List<RequestResponePair> list) {
        SeqRequestInfo seqRequestInfo = this.seqMap.remove(Integer.valueOf(protocolSeq));
        if (seqRequestInfo != null) {
            if (ProtocolConfig.getInstance().isStatEnabled()) {
                stRequestFinish(protocolSeq, errorCode, list);
            }
            // Error -4 additionally posts message 1040 to the app handler through onForbidden; in
            // every case the request still reaches the hooks below.
            if (errorCode == -4) {
                onForbidden();
            } else if (errorCode == -803 && !sKipHtmlResponse) {
                FunctionUtils.handleHtmlResponse();
            }
            if (seqRequestInfo.isMultiRequest) {
                onMultiRequestFinish(seqRequestInfo.requestId, errorCode, list);
            } else {
                processSingleRequestFinish(seqRequestInfo, list);
            }
        }
    }

    private void onForbidden() {
        AstApp.getInstance().getHandler().sendMessage(AstApp.getInstance().getHandler().obtainMessage(1040));
    }

    /**
     * Only the first pair is used, and its own error code decides success, not the overall code
     * given to onProtocoRequestFinish. A null or empty list counts as failure with code -840 and
     * null structs.
     */
    private void processSingleRequestFinish(SeqRequestInfo seqRequestInfo, List<RequestResponePair> list) {
        JceStruct request;
        JceStruct response;
        int errorCode;
        if (list == null || list.size() <= 0) {
            request = null;
            response = null;
            errorCode = -840;
        } else {
            JceStruct firstResponse = list.get(0).response;
            request = list.get(0).request;
            errorCode = list.get(0).errorCode;
            response = firstResponse;
        }
        if (errorCode == 0) {
            onRequestSuccessed(seqRequestInfo.requestId, request, response);
        } else {
            onRequestFailed(seqRequestInfo.requestId, errorCode, request, response);
        }
    }

    private List<JceStruct> wrapRequest(JceStruct jceStruct) {
        if (jceStruct == null) {
            return null;
        }
        List<JceStruct> arrayList = new ArrayList(1);
        arrayList.add(jceStruct);
        return arrayList;
    }

    /**
     * The default hooks do nothing; subclasses override the ones that match how they send.
     */
    protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
    }

    protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
    }

    /**
     * List-form requests succeed only when the overall error code is 0; per-pair codes are left to
     * the overriding hook.
     */
    protected void onMultiRequestFinish(int requestId, int errorCode, List<RequestResponePair> list) {
        if (errorCode == 0) {
            onRequestSuccessed(requestId, list);
        } else {
            onRequestFailed(requestId, errorCode, list);
        }
    }

    protected void onRequestSuccessed(int requestId, List<RequestResponePair> list) {
    }

    protected void onRequestFailed(int requestId, int errorCode, List<RequestResponePair> list) {
    }

    /**
     * Info lists each struct's command name, e.g. "cmd:A;B;"; empty lists are not reported.
     */
    private void stRequestSend(int protocolSeq, List<JceStruct> list) {
        if (list != null && list.size() != 0) {
            StatCSChannelData statCSChannelData = new StatCSChannelData();
            statCSChannelData.type = 1;
            statCSChannelData.subType = 1;
            statCSChannelData.action = 1;
            statCSChannelData.seq = protocolSeq;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("cmd:");
            for (JceStruct jceStruct : list) {
                stringBuilder.append(JceCodec.getCmdName(jceStruct)).append(";");
            }
            statCSChannelData.info = stringBuilder.toString();
            ProtocolConfig.getInstance().reportChannelData(statCSChannelData);
        }
    }

    /**
     * Info starts with the overall code, then one part per pair, e.g. "errorCode:0;cmd:A;
     * errorCode: 0;"; empty lists are not reported.
     */
    private void stRequestFinish(int protocolSeq, int errorCode, List<RequestResponePair> list) {
        if (list != null && list.size() != 0) {
            StatCSChannelData statCSChannelData = new StatCSChannelData();
            statCSChannelData.type = 1;
            statCSChannelData.subType = 1;
            statCSChannelData.action = 2;
            statCSChannelData.seq = protocolSeq;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("errorCode:").append(errorCode).append(";");
            for (RequestResponePair requestResponePair : list) {
                stringBuilder.append("cmd:").append(JceCodec.getCmdName(requestResponePair.request)).append("; errorCode: ").append(requestResponePair.errorCode).append(";");
            }
            statCSChannelData.info = stringBuilder.toString();
            ProtocolConfig.getInstance().reportChannelData(statCSChannelData);
        }
    }

    /**
     * Reports the cancelled command names without a "cmd:" prefix.
     */
    private void stRequestCancle(int protocolSeq, SeqRequestInfo seqRequestInfo) {
        if (seqRequestInfo != null && seqRequestInfo.requests != null) {
            StatCSChannelData statCSChannelData = new StatCSChannelData();
            statCSChannelData.type = 1;
            statCSChannelData.subType = 1;
            statCSChannelData.action = 3;
            statCSChannelData.seq = protocolSeq;
            StringBuilder stringBuilder = new StringBuilder();
            for (JceStruct jceStruct : seqRequestInfo.requests) {
                stringBuilder.append(JceCodec.getCmdName(jceStruct)).append(";");
            }
            statCSChannelData.info = stringBuilder.toString();
            ProtocolConfig.getInstance().reportChannelData(statCSChannelData);
        }
    }
}
