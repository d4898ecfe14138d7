package com.tencent.assistantv2.activity;

import com.tencent.assistantv2.component.OnTabSelectListener;

class TabSwitchListener implements OnTabSelectListener {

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
