package com.tencent.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.manager.SdCardListenerRegistry;

/**
 * Turns the media broadcasts into mounted and unmounted calls on the SD card listeners.
 */
public class SdCardEventReceiver extends BroadcastReceiver {
    final SdCardListenerRegistry registry;

    public SdCardEventReceiver(SdCardListenerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
            registry.notifyMounted();
        } else {
            registry.notifyUnmounted();
        }
    }
}
