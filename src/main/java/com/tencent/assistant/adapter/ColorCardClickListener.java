package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.protocol.jce.ColorCardItem;

/**
 * A click on a colour card opens the card's link.
 */
class ColorCardClickListener implements View.OnClickListener {
    final AppCategoryListAdapter adapter;

    ColorCardClickListener(AppCategoryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(2131165249);
        if (tag instanceof ColorCardItem && ((ColorCardItem) tag).actionUrl != null) {
            LinkRouter.launchActionUrl(adapter.context, ((ColorCardItem) tag).actionUrl);
        }
    }
}
