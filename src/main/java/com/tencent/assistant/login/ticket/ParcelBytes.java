package com.tencent.assistant.login.ticket;

import android.os.Parcel;

/**
 * Writes and reads a byte array in a parcel, null included, for the ticket holders.
 */
public final class ParcelBytes {
    private ParcelBytes() {
    }

    public static void writeBytes(Parcel dest, byte[] bytes) {
        dest.writeByteArray(bytes);
    }

    public static byte[] readBytes(Parcel source) {
        return source.createByteArray();
    }

    /** True for a non-empty array. */
    public static boolean hasBytes(byte[] bytes) {
        return bytes != null && bytes.length > 0;
    }
}
