/*
 * Runs on the main thread after an installed-APK change and calls notifyDataSetChanged on each
 * RankNormalListAdapter and AppGroupExpandableAdapter in the page's adapters list; other objects
 * are skipped.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistantv2.adapter.AppGroupExpandableAdapter;
import com.tencent.assistantv2.adapter.RankNormalListAdapter;

class InstalledApkRefreshTask implements Runnable {

    final InstalledApkCallback callback;

    InstalledApkRefreshTask(InstalledApkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The adapters list is read when the task runs, so tabs created after the post are
        // included.
        for (Object obj : this.callback.page.adapters) {
            if ((obj instanceof RankNormalListAdapter)) {
                ((RankNormalListAdapter) obj).notifyDataSetChanged();
            } else if ((obj instanceof AppGroupExpandableAdapter)) {
                ((AppGroupExpandableAdapter) obj).notifyDataSetChanged();
            }
        }
    }
}
