package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * "Ignore" button of an update row: the app's update is ignored and its row leaves the list.
 */
class IgnoreClickListener extends OnTMAParamClickListener {
    final ExpandableAppListAdapter adapter;
    final SimpleAppModel app;
    final int groupPosition;
    final int childPosition;
    final STInfoV2 stInfo;

    IgnoreClickListener(ExpandableAppListAdapter adapter, SimpleAppModel app, int groupPosition, int childPosition, STInfoV2 stInfo) {
        this.adapter = adapter;
        this.app = app;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        adapter.removeApp(app, groupPosition, childPosition);
    }

    @Override
    public STInfoV2 getStInfo() {
        if (stInfo != null) {
            stInfo.actionId = 200;
        }
        return stInfo;
    }
}
