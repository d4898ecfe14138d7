package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Opens the detail page of a smart list row's app, reporting the row's click (action 200).
 */
class ItemClickListener extends OnTMAParamExClickListener {

    final Context context;
    final int position;
    final SimpleAppModel model;
    final SmartListConfig config;

    ItemClickListener(Context context, int position, SimpleAppModel model, SmartListConfig config) {
        this.context = context;
        this.position = position;
        this.model = model;
        this.config = config;
    }

    @Override
    public void onTMAClick(View v) {
        if (this.model == null) {
            return;
        }
        Intent intent = new Intent(this.context, AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", this.model);
        this.context.startActivity(intent);
    }

    @Override
    public STInfoV2 getStInfo(View v) {
        STInfoV2 info = this.config != null ? this.config.getStInfo() : null;
        if (info != null) {
            info.actionId = 200;
        }
        return info;
    }
}
