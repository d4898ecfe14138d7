/*
 * Click handler for a SelfForceUpdateView: a click calls update() on the view, and getStInfo
 * builds the statistics record for that click.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.activity.SelfUpdateActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistantv2.st.page.STInfoV2;

class SelfForceUpdateClickListener extends OnTMAParamClickListener {

    final SelfForceUpdateView updateView;

    SelfForceUpdateClickListener(SelfForceUpdateView selfForceUpdateView) {
        this.updateView = selfForceUpdateView;
    }

    public void onTMAClick(View view) {
        this.updateView.update();
    }

    public STInfoV2 getStInfo() {
        STInfoV2 stInfoV2 = null;
        // Only a SelfUpdateActivity context yields a record, taken from its intent extras; any
        // other context returns null.
        if (this.updateView.getContext() instanceof SelfUpdateActivity) {
            stInfoV2 = ((SelfUpdateActivity) this.updateView.getContext()).readIntentExtras();
            stInfoV2.slotId = ((SelfUpdateActivity) this.updateView.getContext()).getDefaultPageTag() + "_01_001";
            // The slot is the page tag plus _01_001. actionId is 900 when no local apk is
            // available for mUpdateInfo.versionCode, and 305 when one is.
            if (!SelfUpdateManager.getInstance().isLocalApkAvailable(this.updateView.mUpdateInfo.versionCode)) {
                stInfoV2.actionId = 900;
            } else {
                stInfoV2.actionId = 305;
            }
            stInfoV2.extraData = "02";
        }
        return stInfoV2;
    }
}
