package com.tencent.assistantv2.component.categorydetail;

import android.view.View;

/**
 * A category list's error page button: shows loading and loads the list again.
 */
class RetryClickListener implements View.OnClickListener {

    final CategoryDetailListPage page;

    RetryClickListener(CategoryDetailListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.showLoading();
        this.page.refreshData();
    }
}
