package com.tencent.downloadsdk.utils;

import android.util.Base64;

/**
 * Decodes the Base64 values that web pages pass to the SDK, such as a recommend id.
 */
public class DownloadSdkParseUtil {

    /** The decoded bytes, or null when the text is not Base64. */
    public static byte[] decode(String text, int flags) {
        try {
            return Base64.decode(text, flags);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
