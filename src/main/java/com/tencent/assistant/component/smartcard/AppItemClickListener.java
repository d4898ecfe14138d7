package com.tencent.assistant.component.smartcard;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * A click on an app row of a vertical app smart card opens the app's detail page.
 */
class AppItemClickListener extends OnTMAParamClickListener {
    final NormalSmartCardAppVerticalItem item;
    final SimpleAppModel app;
    final STInfoV2 stInfo;

    AppItemClickListener(NormalSmartCardAppVerticalItem item, SimpleAppModel app, STInfoV2 stInfo) {
        this.item = item;
        this.app = app;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        if (app == null) {
            return;
        }
        Intent intent = new Intent(item.getContext(), AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", app);
        if (stInfo != null) {
            intent.putExtra("preActivityTagName", stInfo.scene);
        }
        item.getContext().startActivity(intent);
    }

    @Override
    public STInfoV2 getStInfo() {
        if (stInfo != null) {
            stInfo.actionId = 200;
        }
        return stInfo;
    }
}
