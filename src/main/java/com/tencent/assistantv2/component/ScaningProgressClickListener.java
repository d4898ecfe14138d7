package com.tencent.assistantv2.component;

import android.view.View;

/**
 * Forwards every click on its view to ScaningProgressView.reportClickBeacon.
 */
class ScaningProgressClickListener implements View.OnClickListener {
    final ScaningProgressView view;

    ScaningProgressClickListener(ScaningProgressView paramScaningProgressView) {
        this.view = paramScaningProgressView;
    }

    @Override
    public void onClick(View paramView) {
        this.view.reportClickBeacon();
    }
}
