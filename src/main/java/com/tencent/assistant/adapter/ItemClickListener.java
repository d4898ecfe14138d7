package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * A click on an update row opens the app's detail page.
 */
class ItemClickListener extends OnTMAParamClickListener {
    final ExpandableAppListAdapter adapter;
    final SimpleAppModel app;
    final STInfoV2 stInfo;

    ItemClickListener(ExpandableAppListAdapter adapter, SimpleAppModel app, STInfoV2 stInfo) {
        this.adapter = adapter;
        this.app = app;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        adapter.openDetail(app);
    }

    @Override
    public STInfoV2 getStInfo() {
        if (stInfo != null) {
            stInfo.actionId = 200;
        }
        return stInfo;
    }
}
