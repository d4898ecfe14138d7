/*
 * Launches a Libao item's actionUrl with the card code in a bundle, and reports the click with an
 * action id chosen by which view was tapped.
 */
package com.tencent.assistant.component.smartcard;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.protocol.jce.SmartCardLibaoItem;
import com.tencent.assistantv2.st.page.STInfoV2;

class NormalSmartcardLibaoClickListener extends OnTMAParamExClickListener {
    final NormalSmartcardLibaoItem item;
    final SmartCardLibaoItem libaoItem;
    final STInfoV2 stInfo;

    NormalSmartcardLibaoClickListener(NormalSmartcardLibaoItem normalSmartcardLibaoItem, SmartCardLibaoItem smartCardLibaoItem, STInfoV2 sTInfoV2) {
        this.item = normalSmartcardLibaoItem;
        this.libaoItem = smartCardLibaoItem;
        this.stInfo = sTInfoV2;
    }

    @Override
    public void onTMAClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("preActivityTagName", this.item.getSmartcardCode());
        LinkRouter.launchInternalUrl(this.item.context, this.libaoItem.actionUrl, bundle);
    }

    /**
     * Overrides the View-taking variant from OnTMAParamExClickListener, so the report can depend
     * on the tapped view.
     */
    @Override
    public STInfoV2 getStInfo(View view) {
        if (this.stInfo != null) {
            // A view with id 11112222 reports actionId 1230, and every other view reports 200. The
            // value is written into the shared stInfo, so it keeps whatever the last call set.
            if (view.getId() == 11112222) {
                this.stInfo.actionId = 1230;
            } else {
                this.stInfo.actionId = 200;
            }
        }
        return this.stInfo;
    }
}
