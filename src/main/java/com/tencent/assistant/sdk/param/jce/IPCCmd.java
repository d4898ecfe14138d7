package com.tencent.assistant.sdk.param.jce;

/**
 * The IPC commands by id; a command's name followed by "Request" names its request struct.
 */
public enum IPCCmd {
    QueryLoginInfo(6), QueryLoginState(7);

    private final int value;

    IPCCmd(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The command with that id, or null. */
    public static IPCCmd convert(int value) {
        for (IPCCmd cmd : values()) {
            if (cmd.value == value) {
                return cmd;
            }
        }
        return null;
    }
}
