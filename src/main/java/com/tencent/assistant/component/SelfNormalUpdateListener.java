/*
 * Click handler for a SelfNormalUpdateView's update action: it runs the view's update and reports
 * the click, with an actionId that depends on whether the apk is already stored locally.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.activity.SelfUpdateActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistantv2.st.page.STInfoV2;

class SelfNormalUpdateListener extends OnTMAParamClickListener {

    final SelfNormalUpdateView updateView;

    SelfNormalUpdateListener(SelfNormalUpdateView selfNormalUpdateView) {
        this.updateView = selfNormalUpdateView;
    }

    public void onTMAClick(View view) {
        this.updateView.update();
        // Clears the install callback's ignore flag after update(), undoing the true that the
        // ignore listener sets.
        SelfUpdateManager.getInstance().getInstallCallback().setIgnoreUpdate(false);
    }

    public STInfoV2 getStInfo() {
        STInfoV2 stInfoV2 = null;
        if (this.updateView.getContext() instanceof SelfUpdateActivity) {
            stInfoV2 = ((SelfUpdateActivity) this.updateView.getContext()).readIntentExtras();
            stInfoV2.slotId = ((SelfUpdateActivity) this.updateView.getContext()).getDefaultPageTag() + "_01_001";
            // actionId is 900 when no local apk is available for mUpdateInfo.versionCode, and 305
            // when one is. Unlike the force-update listener, this one leaves extraData unset.
            if (!SelfUpdateManager.getInstance().isLocalApkAvailable(this.updateView.mUpdateInfo.versionCode)) {
                stInfoV2.actionId = 900;
            } else {
                stInfoV2.actionId = 305;
            }
        }
        return stInfoV2;
    }
}
