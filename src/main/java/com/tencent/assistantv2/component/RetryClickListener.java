package com.tencent.assistantv2.component;

import android.view.View;

/**
 * A rank page's error page button: shows loading and loads the list again.
 */
class RetryClickListener implements View.OnClickListener {

    final AppRankListPage page;

    RetryClickListener(AppRankListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.showLoading();
        this.page.refreshData();
    }
}
