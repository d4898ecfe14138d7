/*
 * Turns a tab click into a page change and a stat report for GameRankActivity.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistantv2.component.search.SearchListener;

class GameRankTabClickListener implements SearchListener {
    final GameRankActivity activity;

    GameRankTabClickListener(GameRankActivity gameRankActivity) {
        this.activity = gameRankActivity;
    }

    @Override // com.tencent.assistantv2.component.search.SearchListener
    public void onTabClick(View view, int i) {
        // Tab view ids are offset by 136, so a view with id 138 selects page 2; the int argument
        // is not read.
        this.activity.viewPager.setCurrentItem(view.getId() - 136);
        this.activity.reportTabClick(view.getId() - 136);
    }
}
