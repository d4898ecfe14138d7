package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.SimpleAppModel;

/**
 * A click on a quality card's picture plays the card's video.
 */
class QualityIconClickListener implements View.OnClickListener {
    final GroupedAppListAdapter adapter;
    final SimpleAppModel app;

    QualityIconClickListener(GroupedAppListAdapter adapter, SimpleAppModel app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.openLink(adapter.context, app.videoUrl);
    }
}
