/*
 * Posted after a tab index is restored from the activity; highlights page.selectedIndex as it
 * stands when the task runs.
 */
package com.tencent.assistantv2.activity;

class RankNavigationSyncTask implements Runnable {

    final RankTabPage page;

    RankNavigationSyncTask(RankTabPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.navigationView.selectTab(page.selectedIndex);
    }
}
