package com.tencent.assistantv2.activity;

import com.tencent.assistantv2.home.TabContainer;
import com.tencent.assistantv2.model.callback.NavigationListener;

class NavigationUpdateCallback implements NavigationListener {

    final MainActivity activity;

    NavigationUpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int seq, int resCode, int type, TabContainer tabContainer) {
        // The engine answers for every page type; the home tab bar shows type 0.
        if (type == 0 && tabContainer != null) {
            this.activity.onNavigationUpdated(tabContainer);
        }
    }
}
