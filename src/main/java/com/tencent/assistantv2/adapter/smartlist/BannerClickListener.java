package com.tencent.assistantv2.adapter.smartlist;

import android.view.View;

import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.SimpleAppModel;

/**
 * Opens the promotion an app card's banner links to.
 */
class BannerClickListener implements View.OnClickListener {

    final AppCardItemBuilder builder;
    final SimpleAppModel model;

    BannerClickListener(AppCardItemBuilder builder, SimpleAppModel model) {
        this.builder = builder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (this.model != null && this.model.promoUrl != null && this.model.promoUrl.length() != 0) {
            LinkRouter.launchUrl(this.builder.context, this.model.promoUrl);
        }
    }
}
