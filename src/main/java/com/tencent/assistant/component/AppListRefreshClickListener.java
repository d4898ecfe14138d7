package com.tencent.assistant.component;

import android.view.View;

/**
 * The retry button of the app list page's error view shows loading again and loads the first page.
 */
class AppListRefreshClickListener implements View.OnClickListener {
    final AppListPage page;

    AppListRefreshClickListener(AppListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onNetworkLoading();
        page.loadFirstPage();
    }
}
