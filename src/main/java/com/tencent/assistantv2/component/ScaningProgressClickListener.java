/*
 * Holds the scanning progress view that it reports for; that view is fixed at construction, and
 * the clicked view passed to onClick is not read.
 */
package com.tencent.assistantv2.component;

import android.view.View;

/**
 * Forwards every click on its view to ScaningProgressView.reportClickBeacon.
 */
class ScaningProgressClickListener implements View.OnClickListener {
    final ScaningProgressView view;

    ScaningProgressClickListener(ScaningProgressView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.reportClickBeacon();
    }
}
