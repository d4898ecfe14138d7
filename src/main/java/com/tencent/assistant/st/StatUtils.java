/*
 * Stat helpers that frame byte arrays with length prefixes, give the time adjusted by the saved
 * server offset, read flags and network bitmasks, and join key parts with underscores.
 */
package com.tencent.assistant.st;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.utils.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 统计相关的工具方法。
 */

public class StatUtils {

    public static final byte[] packByteArrays(List<byte[]> datas) {
        ByteArrayOutputStream bos = null;
        DataOutputStream dos = null;
        byte[] output = null;

        try {
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);
            // Each entry is written as a 4-byte big-endian length followed by its bytes. Arrays of
            // 3 and 5 bytes give 4+3+4+5 = 16 bytes. A null list or a null element throws, which
            // the catch absorbs, and the method returns null.
            for (byte[] data : datas) {
                // 写个int的长度作为大小
                dos.writeInt(data.length);
                dos.write(data);
            }
            output = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return output;
    }

    public static byte[] encodeWithLength(JceStruct jce) {
        byte[] content = JceCodec.encode(jce);
        // The capacity below assumes a 4-byte header. The result is the header followed by the
        // JCE-encoded content.
        byte[] header = DeviceInfo.intToBytes(content.length);

        final ByteArrayBuffer buffer = new ByteArrayBuffer(content.length + 4);
        buffer.append(header, 0, header.length);
        buffer.append(content, 0, content.length);

        return buffer.buffer();
    }

    public static final long getServerTime() {
        long offset = SettingsManager.getInstance().getServerTimeOffset();
        // The stored offset moves local time toward server time; an offset of -2000 gives a value
        // 2 seconds earlier than the local clock.
        long timestamp = System.currentTimeMillis() + offset;
        return timestamp;
    }

    public static final boolean isEnabledFlag(byte flag) {
        // Only exactly 1 counts as enabled; 2 or -1 return false.
        return (flag == 1);
    }

    /**
     * Bit 1 permits Wi-Fi, bit 2 permits 3G and bit 4 permits 2G. A setting of 5 allows Wi-Fi and
     * 2G but not 3G. A network matching none of these checks is always allowed.
     */
    public static boolean isNetworkAllowed(int networkSetting) {
        if (NetworkUtils.isWifi()) {
            return (networkSetting & 1) == 1;
        } else if (NetworkUtils.is3G()) {
            return (networkSetting & 2) == 2;
        } else if (NetworkUtils.is2G()) {
            return (networkSetting & 4) == 4;
        }
        return true;
    }

    public static String joinKeys(String mainScene, String subScene, String callerUin, String stringCallerUin,
            String callerVia, String status, String moduleId, String indexId, String newCallerUin) {

        StringBuffer buffer = new StringBuffer();
        // The nine parts are joined by eight underscores, and a null part shows up as the text
        // "null".
        buffer.append(mainScene).append("_").append(subScene).append("_").append(callerUin).append("_")
                .append(stringCallerUin).append("_").append(callerVia).append("_").append(status).append("_")
                .append(moduleId).append("_").append(indexId).append("_").append(newCallerUin);

        return buffer.toString();
    }

}
