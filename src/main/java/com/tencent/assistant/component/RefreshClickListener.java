package com.tencent.assistant.component;

import android.view.View;

/**
 * The retry button of the category page's error view shows loading again and reloads the list.
 */
class RefreshClickListener implements View.OnClickListener {
    final CategoryListPage page;

    RefreshClickListener(CategoryListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onNetworkLoading();
        page.refreshData();
    }
}
