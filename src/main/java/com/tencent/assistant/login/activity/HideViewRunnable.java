/*
 * Runnable that sets the given dialog's tipLayout to GONE when run, and does nothing while
 * tipLayout is null.
 */
package com.tencent.assistant.login.activity;

import android.view.View;

class HideViewRunnable implements Runnable {

    final QBaseDialog dialog;

    HideViewRunnable(QBaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.tipLayout != null) {
            dialog.tipLayout.setVisibility(View.GONE);
        }
    }

}
