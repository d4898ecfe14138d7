/*
 * Opens the given URL as an internal link for a square-with-user card, with the card code under
 * preActivityTagName in a bundle.
 */
package com.tencent.assistant.component.smartcard;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.link.LinkRouter;

/**
 * A plain View.OnClickListener, so this click produces no report info.
 */
class SmartSquareCardWithUserLinkListener implements View.OnClickListener {
    final SmartSquareCardWithUser card;
    final String url;

    SmartSquareCardWithUserLinkListener(SmartSquareCardWithUser smartSquareCardWithUser, String str) {
        this.card = smartSquareCardWithUser;
        this.url = str;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("preActivityTagName", this.card.getSmartcardCode());
        LinkRouter.launchInternalUrl(this.card.context, this.url, bundle);
    }
}
