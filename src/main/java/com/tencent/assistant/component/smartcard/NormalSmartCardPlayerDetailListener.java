/*
 * Click handler for a player card that opens AppDetailActivityV5 for the card's playerApp and
 * supplies report info marked as a detail view.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.smartcard.SmartCardPlayerModel;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoV2;

class NormalSmartCardPlayerDetailListener extends OnTMAParamClickListener {
    final NormalSmartCardPlayerSHowItem item;
    final SmartCardPlayerModel playerModel;
    final STInfoV2 stInfo;

    NormalSmartCardPlayerDetailListener(NormalSmartCardPlayerSHowItem normalSmartCardPlayerSHowItem, SmartCardPlayerModel smartCardPlayerModel, STInfoV2 sTInfoV2) {
        this.item = normalSmartCardPlayerSHowItem;
        this.playerModel = smartCardPlayerModel;
        this.stInfo = sTInfoV2;
    }

    @Override
    public void onTMAClick(View view) {
        // The intent is built from the item's context field, so that context must be able to start
        // an activity when the click happens. The app model travels under the simpleModeInfo
        // extra.
        Intent intent = new Intent(this.item.context, AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", this.playerModel.playerApp);
        this.item.context.startActivity(intent);
    }

    @Override
    public STInfoV2 getStInfo() {
        // A null stInfo is returned as null. Otherwise the object handed to the constructor is
        // updated in place, so any other holder of it sees the detail status.
        if (this.stInfo != null) {
            this.stInfo.updateStatusToDetail(this.playerModel.playerApp);
        }
        return this.stInfo;
    }
}
