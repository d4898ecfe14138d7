package com.tencent.assistantv2.component.search;

/**
 * Shows the next hot word of the search box; posted again after each word.
 */
class NextWordRunnable implements Runnable {

    final SearchTxtCycleShowView view;

    NextWordRunnable(SearchTxtCycleShowView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.showNextWord();
    }
}
