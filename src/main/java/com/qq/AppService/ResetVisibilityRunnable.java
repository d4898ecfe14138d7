package com.qq.AppService;

import android.view.View;

class ResetVisibilityRunnable implements Runnable {
    final RemoveTaskRunnable parent;

    ResetVisibilityRunnable(RemoveTaskRunnable removeTaskRunnable) {
        this.parent = removeTaskRunnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Skips hiding if the flag was cleared during the delay, and clears it after hiding.
        if (this.parent.app.floatHidePending) {
            this.parent.app.floatView.setVisibility(View.GONE);
            this.parent.app.floatHidePending = false;
        }
    }
}
