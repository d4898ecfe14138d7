/*
 * Shows the stored message as a long toast on the application context, but only while some
 * activity is current, so nothing appears when none is.
 */
package com.tencent.assistant.utils.installuninstall;

import android.widget.Toast;

import com.qq.AppService.AstApp;

class ToastMessageRunnable implements Runnable {
    final String message;
    final InstallUninstallQueue owner;

    ToastMessageRunnable(InstallUninstallQueue owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (AstApp.getCurrentActivity() != null) {
            Toast.makeText(AstApp.getAppContext(), this.message, Toast.LENGTH_LONG).show();
        }
    }
}
