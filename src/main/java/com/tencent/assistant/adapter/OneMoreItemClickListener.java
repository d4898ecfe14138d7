package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * A click on a "one more app" row opens the app's detail page.
 */
class OneMoreItemClickListener extends OnTMAParamClickListener {
    final OneMoreAdapter adapter;
    final SimpleAppModel model;
    final STInfoV2 stInfo;

    OneMoreItemClickListener(OneMoreAdapter adapter, SimpleAppModel model, STInfoV2 stInfo) {
        this.adapter = adapter;
        this.model = model;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        if (model != null) {
            Intent intent = new Intent(adapter.context, AppDetailActivityV5.class);
            intent.putExtra("simpleModeInfo", model);
            adapter.context.startActivity(intent);
        }
    }

    @Override
    public STInfoV2 getStInfo() {
        if (stInfo != null) {
            stInfo.actionId = 200;
        }
        return stInfo;
    }
}
