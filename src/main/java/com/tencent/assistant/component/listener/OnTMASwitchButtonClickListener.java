package com.tencent.assistant.component.listener;

import android.view.View;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Listener told by a SwitchButton when its state was changed by a click; the change is then
 * reported with the info from getStInfo.
 */
public abstract class OnTMASwitchButtonClickListener {

    public abstract void onSwitchButtonClick(View view, boolean isSwitchOn);

    /** Reports the info built for the switch view; null reports nothing. */
    public void userActionReport(View view) {
        STInfoV2 info = getStInfo(view);
        if (info != null) {
            StatReporter.reportSTInfo(info);
        }
    }

    public STInfoV2 getStInfo(View view) {
        return null;
    }
}
