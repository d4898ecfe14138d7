package com.tencent.assistantv2.component.appdetail;

import com.tencent.assistant.component.IAppIconViewClickListener;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Reports a click on the app icon in the detail page's header (slot 03_001, action 200).
 */
class HeaderIconClickListener implements IAppIconViewClickListener {

    final AppDetailHeaderViewV5 headerView;

    HeaderIconClickListener(AppDetailHeaderViewV5 headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick() {
        STInfoV2 info = STInfoBuilder.buildSTInfo(this.headerView.getContext(), 200);
        if (info != null) {
            info.slotId = "03_001";
            StatReporter.reportSTInfo(info);
        }
    }
}
