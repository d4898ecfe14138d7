/*
 * Top-tab listener that forwards each tab selection, with its index and animation flag, to
 * MainActivity.selectTab.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistantv2.component.TopTabSelectListener;

class TabSwitchListener implements TopTabSelectListener {

    final MainActivity activity;

    TabSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selectTab(int tabIndex, boolean animation) {
        this.activity.selectTab(tabIndex, animation);
    }
}
