package com.tencent.assistant.sdk;

import com.tencent.assistant.sdk.ipc.IpcCallback;

/**
 * The callback an SDK client registers with the app's service; it hands every response to the
 * client.
 */
class SDKClientCallback extends IpcCallback.Stub {
    private final SDKClient client;

    SDKClientCallback(SDKClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(byte[] response) {
        client.onData(response);
    }
}
