/*
 * Advances the cycling text view to its next word only while isCycling is set, so a stopped cycle
 * ignores pending runs.
 */
package com.tencent.assistantv2.component.search;

class TxtCycleShowCheckRunnable implements Runnable {
    final SearchTxtCycleShowView cycleView;

    TxtCycleShowCheckRunnable(SearchTxtCycleShowView cycleView) {
        this.cycleView = cycleView;
    }

    @Override
    public void run() {
        if (this.cycleView.isCycling) {
            this.cycleView.showNextWord();
        }
    }
}
