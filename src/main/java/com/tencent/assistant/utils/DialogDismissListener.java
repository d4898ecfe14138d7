/*
 * Dismisses the dialog it belongs to, whichever button was clicked.
 */
package com.tencent.assistant.utils;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
