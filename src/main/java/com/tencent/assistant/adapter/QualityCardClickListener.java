package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.activity.AppDetailActivityV5;

/**
 * A click on a quality card opens the app's detail page.
 */
class QualityCardClickListener implements View.OnClickListener {
    final GroupedAppListAdapter adapter;
    final SimpleAppModel app;
    final int groupPosition;
    final int childPosition;

    QualityCardClickListener(GroupedAppListAdapter adapter, SimpleAppModel app, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.app = app;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", app);
        adapter.context.startActivity(intent);
    }
}
