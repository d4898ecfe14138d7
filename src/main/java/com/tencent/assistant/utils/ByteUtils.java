package com.tencent.assistant.utils;

/**
 * Byte conversions for length prefixes.
 */
public class ByteUtils {

    /** Four bytes, high byte first. */
    public static byte[] intToBytes(int value) {
        return DeviceInfo.intToBytes(value);
    }
}
