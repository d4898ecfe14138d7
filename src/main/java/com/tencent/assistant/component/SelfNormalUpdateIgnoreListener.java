/*
 * Click handler for a SelfNormalUpdateView's ignore action: it tells the view to ignore the
 * update, then sets the install callback's ignore flag to true.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.activity.SelfUpdateActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistantv2.st.page.STInfoV2;

class SelfNormalUpdateIgnoreListener extends OnTMAParamClickListener {

    final SelfNormalUpdateView updateView;

    SelfNormalUpdateIgnoreListener(SelfNormalUpdateView selfNormalUpdateView) {
        this.updateView = selfNormalUpdateView;
    }

    public void onTMAClick(View view) {
        this.updateView.ignoreUpdate();
        SelfUpdateManager.getInstance().getInstallCallback().setIgnoreUpdate(true);
    }

    public STInfoV2 getStInfo() {
        STInfoV2 stInfoV2 = null;
        // Only a SelfUpdateActivity context yields a record, from its intent extras, with the slot
        // set to the page tag plus _01_002 and actionId 200. Any other context returns null.
        if (this.updateView.getContext() instanceof SelfUpdateActivity) {
            stInfoV2 = ((SelfUpdateActivity) this.updateView.getContext()).readIntentExtras();
            stInfoV2.slotId = ((SelfUpdateActivity) this.updateView.getContext()).getDefaultPageTag() + "_01_002";
            stInfoV2.actionId = 200;
        }
        return stInfoV2;
    }
}
