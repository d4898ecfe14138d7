/*
 * Retry handler for the game tab's error page: hides the error page, shows the loading view and
 * asks the shared data manager for page one again.
 */
package com.tencent.assistantv2.activity;

import android.view.View;

class GameTabRetryListener implements View.OnClickListener {
    final GameTabPage page;

    GameTabRetryListener(GameTabPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.errorPage.setVisibility(View.GONE);
        page.loadingView.setVisibility(View.VISIBLE);
        page.dataManager.loadFirstPage();
    }
}
