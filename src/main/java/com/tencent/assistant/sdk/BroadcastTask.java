package com.tencent.assistant.sdk;

/**
 * One response to send to the SDK clients registered under a cookie.
 */
class BroadcastTask implements Runnable {
    final SDKIPCBroadcaster broadcaster;
    final String cookie;
    final byte[] data;

    BroadcastTask(SDKIPCBroadcaster broadcaster, String cookie, byte[] data) {
        this.broadcaster = broadcaster;
        this.cookie = cookie;
        this.data = data;
    }

    @Override
    public void run() {
        RequestHandler.getInstance().broadcastToCookie(cookie, data);
    }
}
