package com.tencent.assistantv2.activity;

import com.tencent.assistantv2.component.TabSelectListener2;

class TabSwitchListener implements TabSelectListener2 {

    final MainActivity activity;

    TabSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selectTab(int tabIndex, boolean animation) {
        // Forwards the tab index and animation flag to the activity unchanged.
        this.activity.selectTab(tabIndex, animation);
    }
}
