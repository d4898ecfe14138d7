package com.tencent.assistantv2.activity;

import android.view.View;

import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;

class AppDetailBottomBarCallback implements AppdetailFloatingDialog.IOnFloatViewListener
{
    final AppDetailActivityV5 activity;

    AppDetailBottomBarCallback(AppDetailActivityV5 activity)
    {
        this.activity = activity;
    }
    
    /**
     * Only hintView is hidden. GONE also releases its layout space.
     */
    @Override
    public void hideFloatingView()
    {
        activity.hintView.setVisibility(View.GONE);
    }
    
}
