/*
 * Runs a style probe's measurement on the looper it is given, then wakes the thread waiting in
 * measureOnMainThread.
 */
package com.tencent.assistant.manager.notification;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.AppService.AstApp;

class StyleProbeHandler extends Handler {
    final NotificationStyleProbe owner;

    StyleProbeHandler(NotificationStyleProbe owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1112) {
            // Measures with biAsync true, so the work happens on this looper instead of being
            // posted again. notifyAll follows, so the woken caller sees the results.
            owner.measure(AstApp.getInstance(), true);
            synchronized (owner.lock) {
                owner.lock.notifyAll();
            }
        }
    }
}
