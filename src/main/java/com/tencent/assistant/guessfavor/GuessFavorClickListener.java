/*
 * Handles the activity's refresh button and login text, and builds their click statistics from the
 * slot id tagged on each view. A refresh tap enters the loading state and then asks the activity's
 * presenter to refresh; a login tap starts a mobile QQ login through LoginProxy.
 */
package com.tencent.assistant.guessfavor;

import com.tencent.android.qqdownloader.R;
import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class GuessFavorClickListener extends OnTMAParamExClickListener {
    final GuessFavorActivity activity;
    
    GuessFavorClickListener(GuessFavorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTMAClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn: {
                // Does nothing until readIntentExtras has created the presenter.
                if (activity.presenter != null) {
                    activity.showLoadingView();
                    activity.presenter.refresh();
                }
            }
                break;
            case R.id.login_text: {
                Bundle bundle = new Bundle();
                bundle.putInt("login_type", 2);
                bundle.putInt("from", 9);
                LoginProxy.getInstance().loginWithBundle(AppConst.IdentityType.MOBILEQ, bundle);
            }
                break;
            default:
                break;
        }
    }
    
    @Override
    public STInfoV2 getStInfo(View view) {
        // The slot comes from the tma_st_slot_tag set in initViews; a missing or non-String tag
        // reports slot "-1".
        String slotId = view.getTag(R.id.tma_st_slot_tag) instanceof String ? (String) view
                .getTag(R.id.tma_st_slot_tag) : "-1";
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(activity.context, 200);
        stInfo.slotId = slotId;
        return stInfo;
    }
}
