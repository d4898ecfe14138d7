package com.tencent.assistant.plugin;

import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.sdk.SDKClient;
import com.tencent.assistant.sdk.SDKSupportService;

/**
 * A plug-in's client of the app's SDK service in the same app: its cookie marks it as a plug-in,
 * so it gets the answers and sign-in changes sent to plug-ins, and the latest response is kept for
 * the plug-in to read.
 */
public class PluginIPCClient extends SDKClient {
    private volatile byte[] lastResponse;

    @Override
    protected String generateCookie() {
        return "__plugin_ipc_" + super.generateCookie();
    }

    @Override
    protected Intent startSdkService(Context context) {
        Intent intent = new Intent(context, SDKSupportService.class);
        context.startService(intent);
        return intent;
    }

    @Override
    protected void onData(byte[] response) {
        lastResponse = response;
    }

    public byte[] getLastResponse() {
        return lastResponse;
    }
}
