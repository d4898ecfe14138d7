/*
 * Click handling for an app in a personalized smart card. A click opens the app detail page,
 * passing the card code and the app model as extras. The statistics record is supplied by the
 * caller and is shared. Each call to getStInfo changes it in place before returning it.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 跳转到应用详情页的点击事件
 * 
 */
class PersonalizedAppClickListener extends OnTMAParamClickListener {

    final NormalSmartcardPersonalizedItem item;
    final SimpleAppModel model;
    /**
     * May be null, in which case getStInfo returns null unchanged.
     */
    final STInfoV2 stInfo;

    PersonalizedAppClickListener(NormalSmartcardPersonalizedItem item, SimpleAppModel model, STInfoV2 stInfo) {
        this.item = item;
        this.model = model;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        Intent intent = new Intent(item.context, AppDetailActivityV5.class);
        intent.putExtra("preActivityTagName", item.getSmartcardCode());
        intent.putExtra("simpleModeInfo", model);
        item.context.startActivity(intent);
    }

    @Override
    public STInfoV2 getStInfo() {
        if (stInfo != null) {
            stInfo.actionId = 200;
            // Runs on every request, so the shared record always reflects the model's latest
            // status when it is reported.
            stInfo.updateStatusToDetail(model);
        }
        return stInfo;
    }
}
