/*
 * Debug click handler that opens GameRankActivity with an explicit intent, started from the owning
 * DActivity each time the view is clicked, with no extras attached.
 */
package com.tencent.assistant.activity.debug;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.GameRankActivity;

class GameRankOpenListener implements View.OnClickListener {
    final DActivity activity;

    GameRankOpenListener(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GameRankActivity.class);
        activity.startActivity(intent);
    }
}
