/*
 * Click handler for a SelfForceUpdateView that exits the whole app through AstApp on any click,
 * and supplies a statistics record for that click.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.SelfUpdateActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoV2;

class SelfForceUpdateExitListener extends OnTMAParamClickListener {

    final SelfForceUpdateView updateView;

    SelfForceUpdateExitListener(SelfForceUpdateView selfForceUpdateView) {
        this.updateView = selfForceUpdateView;
    }

    public void onTMAClick(View view) {
        AstApp.getInstance().exitApp();
    }

    public STInfoV2 getStInfo() {
        STInfoV2 stInfoV2 = null;
        // Only a SelfUpdateActivity context yields a record. That record comes from its intent
        // extras, with the slot set to the page tag plus _01_002, actionId 200 and extraData 02.
        // Any other context returns null.
        if (this.updateView.getContext() instanceof SelfUpdateActivity) {
            stInfoV2 = ((SelfUpdateActivity) this.updateView.getContext()).readIntentExtras();
            stInfoV2.slotId = ((SelfUpdateActivity) this.updateView.getContext()).getDefaultPageTag() + "_01_002";
            stInfoV2.actionId = 200;
            stInfoV2.extraData = "02";
        }
        return stInfoV2;
    }
}
