package com.tencent.assistantv2.activity;

import android.view.View;

import com.tencent.assistantv2.component.appdetail.FloatingViewListener;

class AppDetailBottomBarCallback implements FloatingViewListener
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
