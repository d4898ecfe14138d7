/*
 * Click listener bound to one setting row by group and child index. A click looks the element up
 * in SettingListAdapter and forwards it to the hosting SettingActivity. A report is built only for
 * switch rows, from the adapter's slot and status codes and its shared STInfoV2.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.activity.SettingActivity;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistantv2.model.ItemElement;
import com.tencent.assistantv2.st.page.STInfoV2;

class SettingItemClickListener extends OnTMAParamExClickListener {

    final SettingListAdapter adapter;
    final int groupIndex;
    final int childIndex;

    SettingItemClickListener(SettingListAdapter adapter, int groupIndex, int childIndex) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onTMAClick(View view) {
        ItemElement elementData = adapter.getElement(groupIndex, childIndex);
        // A click does nothing when the indexes no longer resolve to an element. The cast requires
        // the adapter's context to be a SettingActivity.
        if (elementData != null) {
            ((SettingActivity) adapter.context).onItemClick(elementData, view, childIndex);
        }
    }

    @Override
    public STInfoV2 getStInfo(View view) {
        STInfoV2 stInfo = null;
        // Normal rows are tagged with a NormalItemHolder, so they fall through and report null.
        if (view.getTag() instanceof SwitchItemHolder) {
            String slotId = adapter.getSlotCode(groupIndex, childIndex);
            String status = adapter.getStatusCode(((SwitchItemHolder) view.getTag()).switchButton.getSwitchState());
            stInfo = adapter.buildStInfo(slotId, status, 200);
        }
        return stInfo;
    }
}
