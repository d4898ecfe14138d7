package com.tencent.assistant.net;

/**
 * The kind of connection the device is on, with the number the server and the pop-up rules use for it.
 */
public enum APN {
    UN_DETECT(-1), NO_NETWORK(0), WIFI(1), NET_2G(2), NET_3G(3), NET_4G(4), UNKNOWN(5);

    private final byte value;

    APN(int value) {
        this.value = (byte) value;
    }

    public byte getIntValue() {
        return value;
    }
}
