/*
 * Debug click handler that launches the game category entry deep link through LinkRouter from the
 * owning activity; the link ends in an empty query after "?".
 */
package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.link.LinkRouter;

class GameCategoryLinkListener implements View.OnClickListener {
    final DActivity activity;

    GameCategoryLinkListener(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String str = "tmast://gamecategoryentry?";
        LinkRouter.launchUrl(activity, str);
    }
}
