package com.tencent.assistantv2.adapter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.SimpleAppModel;

/**
 * Opens the page a quality app card's banner links to.
 */
class ImageClickListener implements View.OnClickListener {

    final CategoryDetailListAdapter owner;
    final SimpleAppModel model;

    ImageClickListener(CategoryDetailListAdapter owner, SimpleAppModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (this.model != null && !TextUtils.isEmpty(this.model.bannerActionUrl)) {
            LinkRouter.launchUrl(this.owner.context, this.model.bannerActionUrl);
        }
    }
}
