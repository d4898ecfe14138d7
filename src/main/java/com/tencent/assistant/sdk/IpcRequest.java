package com.tencent.assistant.sdk;

import android.content.Context;

/**
 * One queued SDK request: the packet bytes with the context, cookie and action it came with.
 */
class IpcRequest {
    final Context context;
    final String cookie;
    final byte[] data;
    final String action;

    IpcRequest(Context context, String cookie, byte[] data, String action) {
        this.context = context;
        this.cookie = cookie;
        this.data = data;
        this.action = action;
    }
}
