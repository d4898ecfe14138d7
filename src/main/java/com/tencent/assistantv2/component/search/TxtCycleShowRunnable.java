/*
 * Advances the cycling text view to its next word without checking anything, unlike the check
 * runnable, which tests isCycling first.
 */
package com.tencent.assistantv2.component.search;

class TxtCycleShowRunnable implements Runnable {
    final SearchTxtCycleShowView cycleView;

    TxtCycleShowRunnable(SearchTxtCycleShowView cycleView) {
        this.cycleView = cycleView;
    }

    @Override
    public void run() {
        this.cycleView.showNextWord();
    }
}
