/*
 * Sends a network-type statistics record straight to the logger instead of storing it.
 * reportImmediately stamps the single StatNetType held by the manager with scene 0 and the server
 * time. It serializes the record, puts the length in front, and passes the framed bytes to logger
 * under type 22. flush does nothing.
 */
package com.tencent.assistantv2.st.business;

import com.tencent.assistant.Global;
import com.tencent.assistant.protocol.ProtocolUtils;
import com.tencent.assistant.protocol.jce.StatNetType;
import com.tencent.assistant.st.StatUtils;
import com.tencent.assistant.utils.ByteUtils;
import com.tencent.assistant.utils.XLog;

import org.apache.http.util.ByteArrayBuffer;

public class NetWorkSTManager extends BaseSTManagerV2 {
    private StatNetType netTypeInfo = null;

    public NetWorkSTManager() {
        this.netTypeInfo = new StatNetType();
    }

    @Override
    public byte getSTType() {
        return 22;
    }

    @Override
    public void flush() {
    }

    public void reportImmediately() {
        this.netTypeInfo.scene = 0;
        this.netTypeInfo.timestamp = StatUtils.getServerTime();
        if (Global.isDev()) {
            XLog.d("NetWorkSTManager", "******** immediatly scene=" + this.netTypeInfo.scene + " timestamp=" + this.netTypeInfo.timestamp);
        }
        byte[] data = ProtocolUtils.serialize(this.netTypeInfo);
        // the payload is preceded by its length as 4 bytes
        byte[] lengthBytes = ByteUtils.intToBytes(data.length);
        // The capacity is the payload plus its length prefix, so a 30-byte payload gives a 34-byte
        // buffer.
        ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(data.length + 4);
        byteArrayBuffer.append(lengthBytes, 0, lengthBytes.length);
        byteArrayBuffer.append(data, 0, data.length);
        // If no logger is set, the record is built but never sent.
        if (logger != null) {
            logger.onSendData(getSTType(), byteArrayBuffer.buffer());
        }
    }
}
