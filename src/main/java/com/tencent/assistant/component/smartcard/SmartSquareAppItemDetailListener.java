/*
 * Opens AppDetailActivityV5 for a square card app and tags the report as a detail view with action
 * 200.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoV2;

class SmartSquareAppItemDetailListener extends OnTMAParamClickListener {
    final SmartSquareAppItem appItem;
    final STInfoV2 stInfo;

    SmartSquareAppItemDetailListener(SmartSquareAppItem smartSquareAppItem, STInfoV2 sTInfoV2) {
        this.appItem = smartSquareAppItem;
        this.stInfo = sTInfoV2;
    }

    @Override
    public void onTMAClick(View view) {
        Intent intent = new Intent(this.appItem.context, AppDetailActivityV5.class);
        if (this.stInfo != null) {
            // The scene from stInfo becomes the preActivityTagName extra only when stInfo exists.
            // Otherwise the intent carries only the app model.
            intent.putExtra("preActivityTagName", this.stInfo.scene);
        }
        intent.putExtra("simpleModeInfo", this.appItem.appData.appModel);
        this.appItem.context.startActivity(intent);
    }

    @Override
    public STInfoV2 getStInfo() {
        if (this.stInfo != null) {
            // Both fields are set on the shared object on each call. A null stInfo is returned as
            // null.
            this.stInfo.actionId = 200;
            this.stInfo.updateStatusToDetail(this.appItem.appData.appModel);
        }
        return this.stInfo;
    }
}
