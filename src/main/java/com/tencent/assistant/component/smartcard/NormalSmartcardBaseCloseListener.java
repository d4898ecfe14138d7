/*
 * Handles the close button of a base smart card by passing the card type and subtype to the item's
 * smartcardListener, then reporting 04_001.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

class NormalSmartcardBaseCloseListener implements View.OnClickListener {
    final NormalSmartcardBaseItem item;

    NormalSmartcardBaseCloseListener(NormalSmartcardBaseItem normalSmartcardBaseItem) {
        this.item = normalSmartcardBaseItem;
    }

    @Override
    public void onClick(View view) {
        if (this.item.smartcardListener != null) {
            this.item.smartcardListener.onActionClose(this.item.smartcardModel.cardType, this.item.smartcardModel.cardSubType);
        }
        // The report runs even when no listener is set.
        this.item.reportClick("04_001", 200, this.item.smartcardModel.cardExtraData, -1L);
    }
}
