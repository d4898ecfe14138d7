/*
 * Shows a short toast from a string resource when openPackage cannot launch an app. It is posted
 * to the main handler so that it runs on a looper thread.
 */
package com.tencent.assistant.download;

import android.widget.Toast;

import com.qq.AppService.AstApp;

class ShowToastTask implements Runnable {
    final DownloadUiManager owner;

    ShowToastTask(DownloadUiManager downloadUiManager) {
        this.owner = downloadUiManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast.makeText(AstApp.getInstance(), AstApp.getInstance().getText(2131362340), Toast.LENGTH_SHORT).show();
    }
}
