/*
 * Hands every broadcast this receiver gets to its splash activity's enterMain call, whatever the
 * intent holds.
 */
package com.tencent.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SplashScreenReceiver extends BroadcastReceiver {
    /**
     * Set once by the constructor and kept for the receiver's life.
     */
    final SplashActivity activity;

    public SplashScreenReceiver(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent i) {
        activity.enterMain();
    }
}
