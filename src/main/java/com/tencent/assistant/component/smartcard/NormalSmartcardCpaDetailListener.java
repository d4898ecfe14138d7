/*
 * Opens AppDetailActivityV5 for the app model given at construction and builds fresh report info
 * on each call.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoV2;

class NormalSmartcardCpaDetailListener extends OnTMAParamClickListener {
    final NormalSmartcardCpaAdvertiseItem item;
    final SimpleAppModel appModel;

    NormalSmartcardCpaDetailListener(NormalSmartcardCpaAdvertiseItem normalSmartcardCpaAdvertiseItem, SimpleAppModel simpleAppModel) {
        this.item = normalSmartcardCpaAdvertiseItem;
        this.appModel = simpleAppModel;
    }

    @Override
    public void onTMAClick(View view) {
        Intent intent = new Intent(this.item.context, AppDetailActivityV5.class);
        // Both the card code and the app model go into the intent as extras, under
        // preActivityTagName and simpleModeInfo.
        intent.putExtra("preActivityTagName", this.item.getSmartcardCode());
        intent.putExtra("simpleModeInfo", this.appModel);
        this.item.context.startActivity(intent);
    }

    @Override
    public STInfoV2 getStInfo() {
        // No STInfoV2 is stored. Each call asks the item for a new one with "-1" and 200, then
        // marks it as a detail view for appModel; a null result is returned unchanged.
        STInfoV2 createStInfo = this.item.createStInfo("-1", 200);
        if (createStInfo != null) {
            createStInfo.updateStatusToDetail(this.appModel);
        }
        return createStInfo;
    }
}
