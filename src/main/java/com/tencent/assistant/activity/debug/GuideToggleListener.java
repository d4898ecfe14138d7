/*
 * Toggles the persisted "test_guide" setting, read as false when it is unset, and relabels the
 * clicked view when it is a Button.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;
import android.widget.Button;

import com.tencent.assistant.Settings;

class GuideToggleListener implements View.OnClickListener {
    final DActivity activity;

    GuideToggleListener(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean toggleOn = Settings.getInstance().getBoolean("test_guide", false);
        Settings.getInstance().set("test_guide", Boolean.valueOf(!toggleOn));
        // The label is picked from the value read before the flip: a stored false becomes true and
        // the label ends in "关"; other views are toggled but not relabeled.
        if (v instanceof Button) {
            ((Button)v).setText("引导功能：" + (toggleOn ? "关" : "开"));
        }
    }
}
