/*
 * Runnable that pauses MainActivity's action header when one exists; with no header, it does
 * nothing.
 */
package com.tencent.assistantv2.activity;

class PagePauseRunnable implements Runnable {

    final MainActivity activity;

    PagePauseRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.actionHeader != null) {
            this.activity.actionHeader.onPause();
        }
    }
}
