package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Opens the detail page of one app of an app group row, reporting with that app's own statistics.
 */
class AppGroupItemClickListener extends ItemClickListener {

    final STInfoV2 stInfo;

    AppGroupItemClickListener(Context context, int position, SimpleAppModel model, SmartListConfig config,
            STInfoV2 stInfo) {
        super(context, position, model, config);
        this.stInfo = stInfo;
    }

    @Override
    public STInfoV2 getStInfo(View v) {
        if (this.stInfo != null) {
            this.stInfo.actionId = 200;
        }
        return this.stInfo;
    }
}
