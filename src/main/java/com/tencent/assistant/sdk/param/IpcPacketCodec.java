/*
 * Converts between JCE bytes and IPC request or response objects. Incoming data goes through
 * decodeRequest, which parses the IPCRequest and decrypts its data when the head has a session id.
 * decodeStruct then uses reflection to build the body struct named after the command and reads the
 * decrypted bytes into it. Outgoing data goes through wrapResponse, which serializes the body into
 * encryptData. encodeResponse then encrypts that field and serializes the whole response. Every
 * step signals failure by returning null rather than throwing.
 */
package com.tencent.assistant.sdk.param;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.sdk.param.jce.IPCCmd;
import com.tencent.assistant.sdk.param.jce.IPCHead;
import com.tencent.assistant.sdk.param.jce.IPCRequest;
import com.tencent.assistant.sdk.param.jce.IPCResponse;
import com.tencent.tmassistantsdk.protocol.ProtocolPackage;

/**
 * 打包一个IPC请求或应答
 * @see IPCRequest
 * @see IPCResponse
 */
public class IpcPacketCodec {
    private static int sequence = 0;
    private static String cachedKey = "";
    private static String cachedSeed = "";;

    /**
     * 打包一个应答
     * @return 返回应答结构对象
     */
    public static IPCResponse wrapResponse(IPCHead head, JceStruct body) {
        // With no body there is no response, and encodeResponse then turns the null into a null
        // byte array.
        if (body == null) {
            return null;
        }

        IPCResponse response = new IPCResponse();
        response.head = head;
        response.encryptData = encodeStruct(body);

        return response;
    }

    /**
     * 将IPCResponse序列化并加密响应数据
     */
    public static byte[] encodeResponse(IPCResponse response) {
        if (response == null) {
            return null;
        }
        // encryptData is overwritten in place with its encrypted form, so a second call on the
        // same object encrypts the data again.
        response.encryptData = ProtocolPackage.encrypt(response.encryptData, "REPLACE_WITH_KEY".getBytes());
        return encodeStruct(response);
    }

    /**
     * 解析序列化字节流数据，提取请求头部数据，并将数据部分解密，并返回 IPC 请求结构对象
     */
    public static IPCRequest decodeRequest(byte[] buffer) {
        // Input under 4 bytes is rejected before any parsing is tried.
        if (buffer == null || buffer.length < 4) {
            return null;
        }

        IPCRequest request = new IPCRequest();
        try {
            JceInputStream jceIS = new JceInputStream(buffer);
            jceIS.setServerEncoding("utf-8");
            request.readFrom(jceIS);

            // Requests whose head has an empty sid keep encryptData exactly as received.
            if (!TextUtils.isEmpty(request.head.sid)) {
                request.encryptData = ProtocolPackage.decrypt(request.encryptData, "REPLACE_WITH_KEY".getBytes());
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return request;
    }

    /**
     * 根据 IPC 请求结构对象，解析并返回对应的 JceStruct 对象
     */
    public static JceStruct decodeStruct(IPCRequest request) {
        // The numeric cmdId becomes an IPCCmd name, which selects the struct class. A command
        // named N maps to the class jce.NRequest under this package.
        JceStruct jceStruct = createStructByCmd(IPCCmd.convert(request.head.cmdId).toString());
        // An unknown command or an empty data array yields null, and so does a read failure below.
        if (jceStruct != null && request.encryptData.length > 0) {
            try {
                JceInputStream jceIS = new JceInputStream(request.encryptData);
                jceIS.setServerEncoding("utf-8");
                jceStruct.readFrom(jceIS);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        } else {
            return null;
        }

        return jceStruct;
    }

    /**
     * createStructByCmd
     * @param cmdName: command string
     * @return JceStruct
     */
    private static JceStruct createStructByCmd(String cmdName) {
        if (TextUtils.isEmpty(cmdName)) {
            return null;
        }

        // This literal is the fallback used when the class's package cannot be read.
        String packName = "com.tencent.assistant.sdk.param";
        try {
            Package pack = IpcPacketCodec.class.getPackage();
            packName = pack.getName();
        } catch (Exception e) {
        }

        String className = packName + ".jce." + cmdName + "Request";

        try {
            Class< ? > cls = Class.forName(className);
            // The class needs an accessible no-argument constructor; a missing class or a failed
            // instantiation gives null.
            return (JceStruct) cls.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
            return null;
        } catch (InstantiationException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * 将 JceStruct 结构对象序列化为字节数组
     * @return 返回序列化字节数组
     */
    public static byte[] encodeStruct(JceStruct jce) {
        // This same serializer is used both for response bodies and for whole responses.
        return ProtocolPackage.jceStructToUTF8Byte(jce);
    }
}
