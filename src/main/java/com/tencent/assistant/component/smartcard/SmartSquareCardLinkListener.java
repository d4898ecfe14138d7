/*
 * Opens a square card's URL as an internal link, and reports each click with fresh info from the
 * card under 03_001 and 200.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.st.page.STInfoV2;

class SmartSquareCardLinkListener extends OnTMAParamClickListener {
    final SmartSquareCard card;
    final String url;

    SmartSquareCardLinkListener(SmartSquareCard smartSquareCard, String str) {
        this.card = smartSquareCard;
        this.url = str;
    }

    @Override
    public void onTMAClick(View view) {
        // No bundle is passed, so no card code goes with this launch.
        LinkRouter.launchInternalUrl(this.card.getContext(), this.url);
    }

    @Override
    public STInfoV2 getStInfo() {
        return this.card.createStInfo("03_001", 200);
    }
}
