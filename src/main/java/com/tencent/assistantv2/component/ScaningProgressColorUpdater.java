/*
 * Runnable that sets the roll text's color type and then shows value / 1024 on it through
 * setValueDirect.
 */
package com.tencent.assistantv2.component;

class ScaningProgressColorUpdater implements Runnable {
    final ScaningProgressView view;
    final int colorType;
    final long value;

    ScaningProgressColorUpdater(ScaningProgressView view, int colorType, long value) {
        this.view = view;
        this.colorType = colorType;
        this.value = value;
    }

    @Override
    public void run() {
        this.view.rollText.setColorType(this.colorType);
        // Multiplying by 1.0 forces floating-point division, so 1536 gives 1.5 rather than 1; 2048
        // gives 2.0.
        double d = this.value * 1.0 / 1024.0;
        this.view.rollText.setValueDirect(d);
    }
}
