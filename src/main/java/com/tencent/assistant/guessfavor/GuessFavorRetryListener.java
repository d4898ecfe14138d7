package com.tencent.assistant.guessfavor;

import android.view.View;

/**
 * Loads the list again from the error page.
 */
class GuessFavorRetryListener implements View.OnClickListener {

    final GuessFavorActivity activity;

    GuessFavorRetryListener(GuessFavorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.errorPage != null) {
            activity.errorPage.setVisibility(View.GONE);
        }
        activity.showLoadingView();
        activity.presenter.refresh();
    }
}
