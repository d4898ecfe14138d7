/*
 * Shows a long toast with the given text over the current activity. InstallManager posts it to the
 * main handler so that it runs on the UI thread. Nothing is shown when no activity is current.
 */
package com.tencent.assistant.utils.installuninstall;

import android.widget.Toast;

import com.qq.AppService.AstApp;

/**
 * show toast at UI thread
 */
class ToastRunnable implements Runnable {
    ToastRunnable(InstallManager outer, String toast) {
        owner = outer;
        this.message = toast;
    }

    final InstallManager owner;
    final String message;

    @Override
    public void run() {
        if (AstApp.getCurrentActivity() != null) {
            Toast.makeText(AstApp.getCurrentActivity(), message,
                    Toast.LENGTH_LONG).show();
        }
    }
}
