/*
 * Click listener that switches the main activity to the stored tab index with animation. A null
 * activity, or any activity that is not a MainActivity, fails the instanceof check, and the click
 * then does nothing.
 */
package com.tencent.assistantv2.component;

import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistantv2.activity.MainActivity;

/**
 * MainTab 分类
 */
class MainTabClickListener implements View.OnClickListener
{
    BaseActivity activity;
    int index;

    public void onClick(View v)
    {
        if ((this.activity instanceof MainActivity))
            ((MainActivity)this.activity).selectTab(this.index, true);
    }
}
