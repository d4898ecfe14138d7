/*
 * Shows a long toast built from a string resource formatted with the ticket id. Any exception from
 * building or showing the toast is caught and printed, so it never reaches the thread that runs
 * this task.
 */
package com.tencent.assistant.manager;

import android.widget.Toast;

import com.qq.AppService.AstApp;

class ShowErrorToastTask implements Runnable {
    final DownloadProxy proxy;
    final String ticketId;

    ShowErrorToastTask(DownloadProxy downloadProxy, String str) {
        this.proxy = downloadProxy;
        this.ticketId = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            Toast.makeText(AstApp.h(), AstApp.h().getResources().getString(2131362278, this.ticketId), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
