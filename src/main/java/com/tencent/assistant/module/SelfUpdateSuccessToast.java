package com.tencent.assistant.module;

import android.widget.Toast;

import com.qq.AppService.AstApp;

class SelfUpdateSuccessToast implements Runnable {
    final SelfUpdateEngine engine;

    SelfUpdateSuccessToast(SelfUpdateEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        // Posted to the main handler when a forced download ends because nothing newer exists.
        Toast.makeText(AstApp.getApp(), 2131362198, Toast.LENGTH_SHORT).show();
    }
}
