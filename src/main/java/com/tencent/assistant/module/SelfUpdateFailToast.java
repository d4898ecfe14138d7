/*
 * Shows a short toast from a string resource on the application context. SelfUpdateEngine posts it
 * to the main handler when an automatic check fails during a forced download.
 */
package com.tencent.assistant.module;

import android.widget.Toast;

import com.qq.AppService.AstApp;

class SelfUpdateFailToast implements Runnable {
    final SelfUpdateEngine engine;

    SelfUpdateFailToast(SelfUpdateEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        Toast.makeText(AstApp.getApp(), 2131362199, Toast.LENGTH_SHORT).show();
    }
}
