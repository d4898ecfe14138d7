package com.tencent.assistant.login.ticket;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the byte fields of the QQ sign-in SDK's basic profile: text in UTF-8 and the face id
 * as a big-endian number.
 */
public final class LoginInfoCodec {
    private LoginInfoCodec() {
    }

    /** The face id of up to the first two bytes; 0 for none. */
    public static int decodeFace(byte[] face) {
        if (face == null || face.length == 0) {
            return 0;
        }
        return face.length == 1 ? face[0] & 0xff : ((face[0] & 0xff) << 8) | (face[1] & 0xff);
    }

    /** The UTF-8 text, "" for null. */
    public static String decodeString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
