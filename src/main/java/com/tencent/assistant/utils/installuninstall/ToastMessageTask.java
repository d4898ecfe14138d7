/*
 * Shows a long toast with its message when run, usually posted to the main thread.
 */
package com.tencent.assistant.utils.installuninstall;

import android.widget.Toast;

import com.qq.AppService.AstApp;

class ToastMessageTask implements Runnable {
    final String message;
    
    ToastMessageTask(InstallUninstallQueue queue, String msg) {
        super();
        message = msg;
    }
    
    @Override
    public void run() {
        // Skipped when there is no current context.
        if (AstApp.getCurrentContext() != null) {
            Toast.makeText(AstApp.getCurrentContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
