package com.tencent.assistant.component;

/**
 * Lays the horizontal list out again, which moves it one more step of its running scroll.
 */
class HorizontalListScrollRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalListScrollRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
