package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.link.LinkRouter;

class HotLinkListener implements View.OnClickListener {
    final DActivity activity;

    HotLinkListener(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Launches the tmast "hot" link with an empty query string.
        LinkRouter.launchUrl(activity, "tmast://hot?");
    }
}
