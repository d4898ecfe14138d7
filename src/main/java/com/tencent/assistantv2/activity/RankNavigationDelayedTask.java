/*
 * Highlights page.selectedIndex in the navigation bar, reading the index when run rather than when
 * posted.
 */
package com.tencent.assistantv2.activity;

class RankNavigationDelayedTask implements Runnable {

    final RankTabPage page;

    RankNavigationDelayedTask(RankTabPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.navigationView.selectTab(page.selectedIndex);
    }
}
