package com.tencent.assistantv2.component.fps;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Opens the detail page of a rank row's app, reporting the row's click (action 200).
 */
class FPSItemClickListener extends OnTMAParamExClickListener {

    final FPSRankNormalItem item;
    final SimpleAppModel app;
    final STInfoV2 stInfo;

    FPSItemClickListener(FPSRankNormalItem item, SimpleAppModel app, STInfoV2 stInfo) {
        this.item = item;
        this.app = app;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View v) {
        if (this.app == null) {
            return;
        }
        Intent intent = new Intent(this.item.getContext(), AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", this.app);
        this.item.getContext().startActivity(intent);
    }

    @Override
    public STInfoV2 getStInfo(View v) {
        if (this.stInfo != null) {
            this.stInfo.actionId = 200;
        }
        return this.stInfo;
    }
}
