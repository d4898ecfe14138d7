/*
 * Runnable that fetches navigation tab 0 from the NavigationEngine singleton and stores it in the
 * activity's tabConfig field, replacing any earlier value.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistantv2.home.NavigationEngine;

class MainActivityDataLoader implements Runnable {

    final MainActivity activity;

    MainActivityDataLoader(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.tabConfig = NavigationEngine.getInstance().getNavigationTab(0);
    }
}
