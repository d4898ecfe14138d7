/*
 * Opens the app-details page for this application's own package through an internal tmast link,
 * and reports the click with actionId 200.
 */
package com.tencent.assistant.component.smartcard;

import android.os.Bundle;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.st.page.STInfoV2;

class NormalSmartCardSelfUpdateDetailListener extends OnTMAParamClickListener {
    final NormalSmartCardSelfUpdateItem item;
    final STInfoV2 stInfo;

    NormalSmartCardSelfUpdateDetailListener(NormalSmartCardSelfUpdateItem normalSmartCardSelfUpdateItem, STInfoV2 sTInfoV2) {
        this.item = normalSmartCardSelfUpdateItem;
        this.stInfo = sTInfoV2;
    }

    @Override
    public void onTMAClick(View view) {
        Bundle bundle = new Bundle();
        // The card code goes into the bundle under preActivityTagName, alongside the link.
        bundle.putInt("preActivityTagName", this.item.getSmartcardCode());
        // The query key comes from ExtraKeys.packageName, and the value is the running
        // application's package name taken from AstApp.
        LinkRouter.launchInternalUrl(this.item.getContext(), "tmast://appdetails?" + ExtraKeys.packageName + "=" + AstApp.getInstance().getPackageName(), bundle);
    }

    @Override
    public STInfoV2 getStInfo() {
        // Sets actionId on the shared object in place. A null stInfo is returned as null.
        if (this.stInfo != null) {
            this.stInfo.actionId = 200;
        }
        return this.stInfo;
    }
}
