package com.tencent.assistantv2.activity;

import android.view.View;

/**
 * Hosts a video tab view built from the main activity's intent extras, with the tab type fixed at
 * 5.
 */
public class VideoTabContainerActivity extends TabContainerActivity {
    @Override
    public View createTabView() {
        return new VideoTabActivity(MainActivity.readIntentExtras());
    }
    
    @Override
    public int getTabType() {
        return 5;
    }
}
