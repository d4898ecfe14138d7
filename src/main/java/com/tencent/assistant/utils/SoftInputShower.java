/*
 * Delayed task that toggles the soft keyboard for a dialog. It acts only while the dialog is
 * showing and its owner activity is set and not finishing. Any Throwable from the input method
 * call is swallowed.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.inputmethod.InputMethodManager;

final class SoftInputShower implements Runnable {
    final Dialog dialog;

    SoftInputShower(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (this.dialog.getOwnerActivity() != null && !this.dialog.getOwnerActivity().isFinishing() && this.dialog.isShowing()) {
            try {
                InputMethodManager imm = (InputMethodManager) this.dialog.getOwnerActivity().getSystemService("input_method");
                imm.toggleSoftInput(0, 2);
            } catch (Throwable ignored) {
                ;
            }

        }
    }
}
