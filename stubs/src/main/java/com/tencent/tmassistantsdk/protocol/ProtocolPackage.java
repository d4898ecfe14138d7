package com.tencent.tmassistantsdk.protocol;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.tmassistantsdk.util.CipherUtil;

/**
 * Stand-in for the app-download SDK's packet helper: serializes a JCE struct in UTF-8 and
 * encrypts or decrypts a packet body with CipherUtil.
 */
public final class ProtocolPackage {
    private ProtocolPackage() {
    }

    public static byte[] jceStructToUTF8Byte(JceStruct struct) {
        if (struct == null) {
            return null;
        }
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf-8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        return new CipherUtil().encrypt(data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return new CipherUtil().decrypt(data, key);
    }
}
