/*
 * Moves a personalized card to its next page of recommendations on each click, then redraws it.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.smartcard.SmartCardRecommendModel;
import com.tencent.assistantv2.st.page.STInfoV2;

class NormalSmartcardPersonalizedSwitchListener extends OnTMAParamClickListener {
    final NormalSmartcardPersonalizedItem item;
    final SmartCardRecommendModel recommendModel;

    NormalSmartcardPersonalizedSwitchListener(NormalSmartcardPersonalizedItem normalSmartcardPersonalizedItem, SmartCardRecommendModel smartCardRecommendModel) {
        this.item = normalSmartcardPersonalizedItem;
        this.recommendModel = smartCardRecommendModel;
    }

    @Override
    public void onTMAClick(View view) {
        NormalSmartcardPersonalizedItem normalSmartcardPersonalizedItem = this.item;
        // The offset moves forward by maxCount and wraps by the list size, so it stays in
        // 0..size-1. Example: with 10 items and maxCount 3, offset 9 becomes 12, then 2.
        normalSmartcardPersonalizedItem.pageOffset += this.recommendModel.maxCount;
        normalSmartcardPersonalizedItem = this.item;
        // recommendItems must be non-empty, because a size of 0 makes the remainder throw
        // ArithmeticException.
        normalSmartcardPersonalizedItem.pageOffset = normalSmartcardPersonalizedItem.pageOffset % this.recommendModel.recommendItems.size();
        this.item.updateView();
    }

    @Override
    public STInfoV2 getStInfo() {
        // Report info is created new on every call, with 05_001 and 200.
        return this.item.createStInfo("05_001", 200);
    }
}
