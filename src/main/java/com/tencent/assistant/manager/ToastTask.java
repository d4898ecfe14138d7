package com.tencent.assistant.manager;

import android.widget.Toast;

import com.qq.AppService.AstApp;

/**
 * Runnable that shows a long toast with the text of one string resource, resolved when the task
 * runs.
 */
class ToastTask implements Runnable {
    final DownloadProxy proxy;
    final int stringId;

    ToastTask(DownloadProxy downloadProxy, int i) {
        this.proxy = downloadProxy;
        this.stringId = i;
    }

    @Override
    public void run() {
        // Uses the application context.
        Toast.makeText(AstApp.getApp(), AstApp.getApp().getResources().getString(this.stringId), Toast.LENGTH_LONG).show();
    }
}
