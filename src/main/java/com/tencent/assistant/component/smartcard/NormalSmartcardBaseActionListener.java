/*
 * Click handler for a base smart card's action area. It launches the card's cardDesc link with the
 * card code in a bundle.
 */
package com.tencent.assistant.component.smartcard;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.link.LinkRouter;

class NormalSmartcardBaseActionListener implements View.OnClickListener {
    final NormalSmartcardBaseItem item;

    NormalSmartcardBaseActionListener(NormalSmartcardBaseItem normalSmartcardBaseItem) {
        this.item = normalSmartcardBaseItem;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("preActivityTagName", this.item.getSmartcardCode());
        LinkRouter.launchInternalUrl(this.item.context, this.item.smartcardModel.cardDesc, bundle);
        // The click is reported only after the launch call returns, as 03_001 with 200, the card's
        // extra data and -1L.
        this.item.reportClick("03_001", 200, this.item.smartcardModel.cardExtraData, -1L);
    }
}
