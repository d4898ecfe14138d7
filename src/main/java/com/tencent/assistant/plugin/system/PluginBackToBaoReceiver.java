package com.tencent.assistant.plugin.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the PC-connection plug-in's reports of its connection: the state (0 not connected)
 * and the name of the connected computer, which the assistant tab shows.
 */
public class PluginBackToBaoReceiver extends BroadcastReceiver {
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_PC_NAME = "pcName";
    private static volatile int connectState;
    private static volatile String pcName;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        connectState = intent.getIntExtra(EXTRA_STATE, 0);
        pcName = connectState == 0 ? null : intent.getStringExtra(EXTRA_PC_NAME);
    }

    public static int getConnectState() {
        return connectState;
    }

    public static String getPcName() {
        return pcName;
    }
}
