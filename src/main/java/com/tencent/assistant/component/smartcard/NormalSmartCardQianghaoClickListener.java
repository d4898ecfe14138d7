/*
 * Click handler that opens a fixed URL through LinkRouter.launchUrl and reports with the STInfoV2
 * it was given, unchanged.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.st.page.STInfoV2;

class NormalSmartCardQianghaoClickListener extends OnTMAParamClickListener {
    final NormalSmartCardQianghaoItem item;
    final String url;
    final STInfoV2 stInfo;

    NormalSmartCardQianghaoClickListener(NormalSmartCardQianghaoItem normalSmartCardQianghaoItem, String str, STInfoV2 sTInfoV2) {
        this.item = normalSmartCardQianghaoItem;
        this.url = str;
        this.stInfo = sTInfoV2;
    }

    @Override
    public void onTMAClick(View view) {
        // Uses launchUrl rather than launchInternalUrl and passes no bundle, so no card code goes
        // with this launch.
        LinkRouter.launchUrl(this.item.getContext(), this.url);
    }

    @Override
    public STInfoV2 getStInfo() {
        return this.stInfo;
    }
}
