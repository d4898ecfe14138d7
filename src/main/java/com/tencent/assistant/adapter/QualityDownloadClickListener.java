package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * Download button of a quality card: takes the action the app's state maps to.
 */
class QualityDownloadClickListener implements View.OnClickListener {
    final GroupedAppListAdapter adapter;
    final SimpleAppModel app;
    final int groupPosition;
    final int childPosition;

    QualityDownloadClickListener(GroupedAppListAdapter adapter, SimpleAppModel app, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.app = app;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // The slot names the card's place; the group's id is the rank group of the statistics.
        int rankGroupId = adapter.groups != null && groupPosition < adapter.groups.size() ? adapter.groups.get(groupPosition).id : 0;
        adapter.handleDownloadAction(app, v, adapter.buildPositionTag(groupPosition, childPosition), rankGroupId);
    }
}
