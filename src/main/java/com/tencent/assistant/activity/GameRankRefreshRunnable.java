/*
 * A deferred action for GameRankActivity that calls a fragment's onVisibleChanged(false), but only
 * once the fragment reports it has been created.
 */
package com.tencent.assistant.activity;

import com.tencent.assistantv2.activity.BaseFragment;

class GameRankRefreshRunnable implements Runnable {
    final GameRankActivity activity;
    final BaseFragment fragment;

    GameRankRefreshRunnable(GameRankActivity gameRankActivity, BaseFragment baseFragment) {
        this.activity = gameRankActivity;
        this.fragment = baseFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Fragments not yet created are skipped, because in SlotActivity onVisibleChanged reads
        // listView and adapter, which onCreate sets up.
        if (this.fragment.isCreated()) {
            this.fragment.onVisibleChanged(false);
        }
    }
}
