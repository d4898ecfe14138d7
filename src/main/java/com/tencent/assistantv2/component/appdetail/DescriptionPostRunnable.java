package com.tencent.assistantv2.component.appdetail;

import android.view.View;

/**
 * Once a new description is set, shows the expand button only when the description is long enough to fold.
 */
class DescriptionPostRunnable implements Runnable {

    final AppDetailViewV5 detailView;

    DescriptionPostRunnable(AppDetailViewV5 detailView) {
        this.detailView = detailView;
    }

    @Override
    public void run() {
        if (this.detailView.openButton != null && this.detailView.descriptionText != null) {
            this.detailView.openButton.setVisibility(
                    this.detailView.descriptionText.canExpand() ? View.VISIBLE : View.GONE);
        }
    }
}
