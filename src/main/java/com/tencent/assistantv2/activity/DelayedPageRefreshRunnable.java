/*
 * Runnable that calls onVisibleChanged(false) on the page it was built with, marking that page as
 * not visible.
 */
package com.tencent.assistantv2.activity;

class DelayedPageRefreshRunnable implements Runnable {

    final BaseFragment page;

    final MainActivity activity;

    DelayedPageRefreshRunnable(MainActivity activity, BaseFragment ct) {
        this.activity = activity;
        this.page = ct;
    }

    public void run() {
        this.page.onVisibleChanged(false);
    }
}
