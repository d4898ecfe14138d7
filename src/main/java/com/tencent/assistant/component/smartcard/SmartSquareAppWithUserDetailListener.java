/*
 * Starts AppDetailActivityV5 for the app held by a square-with-user card item and marks its report
 * info as a detail view.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoV2;

class SmartSquareAppWithUserDetailListener extends OnTMAParamClickListener {
    final SmartSquareAppWithUserItem appItem;
    final STInfoV2 stInfo;

    SmartSquareAppWithUserDetailListener(SmartSquareAppWithUserItem smartSquareAppWithUserItem, STInfoV2 sTInfoV2) {
        this.appItem = smartSquareAppWithUserItem;
        this.stInfo = sTInfoV2;
    }

    @Override
    public void onTMAClick(View view) {
        Intent intent = new Intent(this.appItem.context, AppDetailActivityV5.class);
        // preActivityTagName carries stInfo.scene and is left out entirely when stInfo is null.
        if (this.stInfo != null) {
            intent.putExtra("preActivityTagName", this.stInfo.scene);
        }
        intent.putExtra("simpleModeInfo", this.appItem.appData.appModel);
        this.appItem.context.startActivity(intent);
    }

    @Override
    public STInfoV2 getStInfo() {
        if (this.stInfo != null) {
            // actionId 200 and the detail status are written into the object passed to the
            // constructor on every call, before it is returned.
            this.stInfo.actionId = 200;
            this.stInfo.updateStatusToDetail(this.appItem.appData.appModel);
        }
        return this.stInfo;
    }
}
