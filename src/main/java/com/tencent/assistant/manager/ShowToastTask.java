/*
 * Shows a short toast built from a string resource formatted with the ticket id. Unlike
 * ShowErrorToastTask it catches nothing, so a failure propagates to whatever runs it.
 */
package com.tencent.assistant.manager;

import android.widget.Toast;

import com.qq.AppService.AstApp;

class ShowToastTask implements Runnable {
    final DownloadProxy proxy;
    final String ticketId;

    ShowToastTask(DownloadProxy downloadProxy, String str) {
        this.proxy = downloadProxy;
        this.ticketId = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast.makeText(AstApp.h(), AstApp.h().getResources().getString(2131362279, this.ticketId), Toast.LENGTH_SHORT).show();
    }
}
