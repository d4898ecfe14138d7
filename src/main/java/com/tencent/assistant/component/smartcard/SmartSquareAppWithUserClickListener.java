/*
 * Sends a tap on a square-with-user card app to the item's handleDownloadAction, and updates the
 * report info from that app's model.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoV2;

class SmartSquareAppWithUserClickListener extends OnTMAParamClickListener {
    final SmartSquareAppWithUserItem appItem;
    final STInfoV2 stInfo;

    SmartSquareAppWithUserClickListener(SmartSquareAppWithUserItem smartSquareAppWithUserItem, STInfoV2 sTInfoV2) {
        this.appItem = smartSquareAppWithUserItem;
        this.stInfo = sTInfoV2;
    }

    @Override
    public void onTMAClick(View view) {
        // The model is read from appData at click time, not at construction. The third argument is
        // an empty string.
        this.appItem.handleDownloadAction(this.appItem.appData.appModel, view, "", this.stInfo);
    }

    @Override
    public STInfoV2 getStInfo() {
        if (this.stInfo != null) {
            // This step is skipped when stInfo is null, which is then returned as is.
            this.stInfo.updateStatus(this.appItem.appData.appModel);
        }
        return this.stInfo;
    }
}
