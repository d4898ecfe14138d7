package com.tencent.tmassistantsdk.util;

import android.util.Base64;

/**
 * Stand-in for the app-download SDK's Base64 helper, handing on to android.util.Base64 with the
 * same flags.
 */
public final class Base64Util {
    private Base64Util() {
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
