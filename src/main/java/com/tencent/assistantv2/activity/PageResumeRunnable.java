/*
 * Runnable that calls refresh on MainActivity's action header when one exists; with no header, it
 * does nothing.
 */
package com.tencent.assistantv2.activity;

class PageResumeRunnable implements Runnable {

    final MainActivity activity;

    PageResumeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.actionHeader != null) {
            this.activity.actionHeader.refresh();
        }
    }
}
