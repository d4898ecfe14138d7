package com.tencent.assistantv2.component.search;

/**
 * Shows the next hot word of the search box; posted when a cycle starts.
 */
class StartCycleRunnable implements Runnable {

    final SearchTxtCycleShowView view;

    StartCycleRunnable(SearchTxtCycleShowView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.showNextWord();
    }
}
