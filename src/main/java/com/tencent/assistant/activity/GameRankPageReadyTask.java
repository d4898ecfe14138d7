package com.tencent.assistant.activity;

import com.tencent.assistantv2.activity.BaseFragment;

/**
 * Refreshes the rank page in view once the game rank screen has resumed.
 */
class GameRankPageReadyTask implements Runnable {
    final GameRankActivity activity;
    final BaseFragment fragment;

    GameRankPageReadyTask(GameRankActivity activity, BaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment != null && !this.activity.isFinishing()) {
            this.fragment.refreshData();
        }
    }
}
