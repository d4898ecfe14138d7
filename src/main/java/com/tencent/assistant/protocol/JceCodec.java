package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.core.ProtocolConfig;
import com.tencent.assistant.protocol.jce.JceCmd;
import com.tencent.assistant.protocol.jce.Net;
import com.tencent.assistant.protocol.jce.PkgReq;
import com.tencent.assistant.protocol.jce.ReqHead;
import com.tencent.assistant.protocol.jce.Request;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.jce.StatReportRequest;
import com.tencent.assistant.protocol.model.ProtocolDeviceInfo;
import com.tencent.assistant.utils.JceSerializer;

import java.util.List;

/**
 * Encodes structs and request packages to bytes and decodes response packages, and names the command
 * each request struct stands for.
 */
public final class JceCodec {

    private JceCodec() {
    }

    /** Encodes the struct's fields in UTF-8; null gives null. */
    public static byte[] encode(JceStruct struct) {
        return JceSerializer.serializeJceStruct(struct);
    }

    public static byte[] encodeToUtf8(JceStruct struct) {
        return encode(struct);
    }

    /** The command name of a request struct: its class name without "Request". */
    public static String getCmdName(JceStruct struct) {
        if (struct == null) {
            return "";
        }
        String name = struct.getClass().getSimpleName();
        return name.endsWith("Request") ? name.substring(0, name.length() - 7) : name;
    }

    public static String getCommand(JceStruct struct) {
        return getCmdName(struct);
    }

    /**
     * The command id of a request struct. A struct the table does not know is a plug-in's and goes
     * under the Plugin command.
     */
    public static int getCmdId(JceStruct struct) {
        JceCmd cmd = JceCmd.fromName(getCmdName(struct));
        return (cmd != null ? cmd : JceCmd.Plugin).value();
    }

    /** Statistics uploads are not themselves reported, or each report would start another. */
    public static boolean shouldSkipReport(List<JceStruct> requests) {
        if (requests == null || requests.isEmpty()) {
            return true;
        }
        for (JceStruct request : requests) {
            if (!(request instanceof StatReportRequest)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the request with its head filled in for sending: protocol version, the device and
     * sign-in details of the protocol config, and the network it goes out on.
     */
    public static Request buildRequest(Request request, Net net) {
        if (request == null || request.head == null) {
            return null;
        }
        ReqHead head = new ReqHead();
        head.requestId = request.head.requestId;
        head.cmdId = request.head.cmdId;
        head.encryptFlag = request.head.encryptFlag;
        head.reqFlag = request.head.reqFlag;
        head.via = request.head.via;
        head.protocolVersion = ProtocolConfig.getInstance().getProtocolVersion();
        ProtocolDeviceInfo dev = ProtocolConfig.getInstance().getDeviceInfo();
        if (dev != null) {
            head.platform = dev.platform;
            head.qua = dev.qua;
            head.phoneGuid = dev.phoneGuid;
            head.moloDeviceId = dev.moloDeviceId;
            head.areaCode = dev.areaCode;
            head.terminal = dev.terminal;
            head.terminalExtra = dev.terminalExtra;
            head.ticket = dev.ticket;
            head.statType = dev.statType;
            head.statGuid = dev.statGuid;
            head.statResultCode = dev.statResultCode;
        }
        head.net = net;
        Request built = new Request();
        built.head = head;
        built.body = request.body;
        return built;
    }

    /** Packs the request into the package that is posted; a request that cannot be encoded gives -876. */
    public static CodecResult encodeRequest(Request request) {
        if (request == null) {
            return null;
        }
        if (request.head == null || request.body == null) {
            return new CodecResult(-876, null);
        }
        PkgReq pkg = new PkgReq();
        pkg.pkgReqHead = request.head;
        pkg.body = request.body;
        return new CodecResult(0, pkg);
    }

    public static byte[] serializePkgReq(PkgReq pkgReq) {
        return encode(pkgReq);
    }

    /** Reads a response package; null data gives null and unreadable data -861. */
    public static CodecResult decodeResponse(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            JceInputStream is = new JceInputStream(data);
            is.setServerEncoding("utf-8");
            Response response = new Response();
            response.readFrom(is);
            return new CodecResult(0, response);
        } catch (RuntimeException e) {
            return new CodecResult(-861, null);
        }
    }
}
