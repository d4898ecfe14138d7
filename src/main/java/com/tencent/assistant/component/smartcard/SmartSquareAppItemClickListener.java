/*
 * Routes a tap on a square card app to the item's download handling, and refreshes the report info
 * from the same app model.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoV2;

class SmartSquareAppItemClickListener extends OnTMAParamClickListener {
    final SmartSquareAppItem appItem;
    final STInfoV2 stInfo;

    SmartSquareAppItemClickListener(SmartSquareAppItem smartSquareAppItem, STInfoV2 sTInfoV2) {
        this.appItem = smartSquareAppItem;
        this.stInfo = sTInfoV2;
    }

    @Override
    public void onTMAClick(View view) {
        // appData.appModel is read at click time, so the handler uses whatever app the item holds
        // then. An empty string fills the third argument.
        this.appItem.handleDownloadAction(this.appItem.appData.appModel, view, "", this.stInfo);
    }

    @Override
    public STInfoV2 getStInfo() {
        if (this.stInfo != null) {
            this.stInfo.updateStatus(this.appItem.appData.appModel);
        }
        return this.stInfo;
    }
}
