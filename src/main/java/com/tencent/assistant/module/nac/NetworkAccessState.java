package com.tencent.assistant.module.nac;

import android.text.TextUtils;

/**
 * Where one kind of request goes: the host, port and URL, whether they are the stored default or
 * what the server's response head told, and the access point they were learned on.
 */
public class NetworkAccessState {

    public enum AccessType {
        /** The stored access host, or the configured server when none is stored. */
        DEFAULT,
        /** An address the server sent in a response head. */
        SERVER
    }

    /** The access point the state was learned on; value is its index. */
    public static class AccessPoint {
        public final int value;

        public AccessPoint(int value) {
            this.value = value;
        }
    }

    public String host;
    public int port;
    public String url;
    public AccessType accessType = AccessType.DEFAULT;
    public AccessPoint accessPoint;

    /**
     * The URL to post to: the one given, else built from host and port.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return "http://" + host + (port > 0 ? ":" + port : "") + "/";
    }
}
