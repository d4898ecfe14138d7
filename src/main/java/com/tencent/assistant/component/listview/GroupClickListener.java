package com.tencent.assistant.component.listview;

import android.view.View;

import com.tencent.assistant.adapter.ApkResultAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * Select-all box of the APK list's pinned group header: selects the whole group, or unselects it
 * when all of it was selected, and tells the page (message 110005).
 */
class GroupClickListener implements View.OnClickListener {
    final ApkResultScrollListener scrollListener;
    final int groupPosition;

    GroupClickListener(ApkResultScrollListener scrollListener, int groupPosition) {
        this.scrollListener = scrollListener;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        ApkResultAdapter adapter = scrollListener.listView.adapter;
        boolean select = !adapter.isGroupSelected(groupPosition);
        adapter.setGroupSelected(groupPosition, select);
        v.setSelected(select);
        adapter.notifyDataSetChanged();
        if (adapter.handler != null) {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(110005, new LocalApkInfo()));
        }
    }
}
