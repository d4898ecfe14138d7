package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Select-all box of an APK group: selects every APK of the group, or unselects them all when all
 * were selected, and tells the page (message 110005).
 */
class GroupSelectClickListener extends OnTMAParamClickListener {
    final ApkResultAdapter adapter;
    final int groupPosition;
    final ApkGroupHolder holder;

    GroupSelectClickListener(ApkResultAdapter adapter, int groupPosition, ApkGroupHolder holder) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.holder = holder;
    }

    @Override
    public void onTMAClick(View view) {
        boolean select = !adapter.isGroupSelected(groupPosition);
        adapter.setGroupSelected(groupPosition, select);
        holder.selectBox.setSelected(select);
        adapter.notifyDataSetChanged();
        if (adapter.handler != null) {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(110005, new LocalApkInfo()));
        }
    }

    @Override
    public STInfoV2 getStInfo() {
        return STInfoBuilder.buildSTInfo(adapter.context, 200);
    }
}
