package com.tencent.assistant.utils;

import android.os.Message;

import com.qq.AppService.AstApp;

import java.lang.reflect.Method;

/**
 * Runs the accelerate plug-in's execAccelerate(true) on the main thread and reports the memory it freed
 * (in KB) as event 1135, or a failure as event 1136.
 */
final class AccelerateRunnable implements Runnable {

    final ApkScanManager owner;
    final Method method;
    final Object instance;

    AccelerateRunnable(ApkScanManager owner, Method method, Object instance) {
        this.owner = owner;
        this.method = method;
        this.instance = instance;
    }

    @Override
    public void run() {
        Message msg;
        try {
            Object freed = method.invoke(instance, true);
            msg = AstApp.getEventDispatcher().obtainMessage(1135,
                    Long.valueOf(freed instanceof Number ? ((Number) freed).longValue() : 0L));
        } catch (Exception e) {
            msg = AstApp.getEventDispatcher().obtainMessage(1136);
        }
        AstApp.getEventDispatcher().sendMessage(msg);
    }
}
