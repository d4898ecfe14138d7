/*
 * Reports a statistics event when a PopViewDialog field gains focus, using the dialog's floating
 * STInfoV2 with slot suffix "002" on the dialog's column and action 200. Losing focus, or a null
 * STInfoV2, reports nothing.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class PopViewFocusListener implements View.OnFocusChangeListener {
    final PopViewDialog dialog;

    PopViewFocusListener(PopViewDialog popViewDialog) {
        this.dialog = popViewDialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        STInfoV2 stInfoV2 = this.dialog.buildFloatingSTInfo();
        if (stInfoV2 != null && hasFocus) {
            stInfoV2.slotId = STInfoUtils.appendSuffix(this.dialog.getColumn(), "002");
            stInfoV2.actionId = 200;
            StatReporter.reportSTInfo(stInfoV2);
        }
    }
}
