/*
 * Forwards a tap on one app of a personalized card to the item's handleDownloadAction, passing
 * that app, the tapped view, its position and the report info.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.page.STInfoV2;

class NormalSmartcardPersonalizedAccessListener extends OnTMAParamClickListener {
    final NormalSmartcardPersonalizedItem item;
    final SimpleAppModel appModel;
    final int position;
    final STInfoV2 stInfo;

    NormalSmartcardPersonalizedAccessListener(NormalSmartcardPersonalizedItem normalSmartcardPersonalizedItem, SimpleAppModel simpleAppModel, int i, STInfoV2 sTInfoV2) {
        this.item = normalSmartcardPersonalizedItem;
        this.appModel = simpleAppModel;
        this.position = i;
        this.stInfo = sTInfoV2;
    }

    @Override
    public void onTMAClick(View view) {
        // position is the value captured at construction, not looked up at click time.
        this.item.handleDownloadAction(this.appModel, view, this.position, this.stInfo);
    }

    @Override
    public STInfoV2 getStInfo() {
        if (this.stInfo != null) {
            // updateStatus refreshes the shared report object from appModel before it is returned.
            // A null stInfo stays null.
            this.stInfo.updateStatus(this.appModel);
        }
        return this.stInfo;
    }
}
