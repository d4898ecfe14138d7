/*
 * Runnable that replaces the progress bar with the result view and hands value / 1024 to the roll
 * text through setValue rather than setValueDirect.
 */
package com.tencent.assistantv2.component;

import android.view.View;

class ScaningProgressValueUpdater implements Runnable {
    final ScaningProgressView view;
    final long value;

    ScaningProgressValueUpdater(ScaningProgressView view, long value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public void run() {
        // INVISIBLE hides the bar but keeps its space in the layout, unlike GONE.
        this.view.progressBar.setVisibility(View.INVISIBLE);
        this.view.resultView.setVisibility(View.VISIBLE);
        // value is given in units of 1/1024
        double d = this.value * 1.0 / 1024.0;
        this.view.rollText.setValue(d);
    }
}
