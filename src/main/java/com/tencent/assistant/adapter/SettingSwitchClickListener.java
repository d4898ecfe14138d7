/*
 * Switch listener for one settings row. It forwards each toggle to
 * SettingListAdapter.onSwitchStateChanged with the row's switch type and child index, and builds
 * its report from the row's slot code.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistantv2.st.page.STInfoV2;

class SettingSwitchClickListener extends SwitchClickListenerBase {

    final int switchType;
    final int childIndex;
    final int groupIndex;

    SettingSwitchClickListener(SettingListAdapter adapter, int switchType, int childIndex, int groupIndex) {
        super(adapter);
        this.switchType = switchType;
        this.childIndex = childIndex;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onSwitchButtonClick(View v, boolean isChecked) {
        adapter.onSwitchStateChanged(switchType, v, childIndex, isChecked);
    }

    @Override
    public STInfoV2 getStInfo(View v) {
        STInfoV2 stInfo = null;
        if (v instanceof SwitchButton) {
            String slotId = adapter.getSlotCode(groupIndex, childIndex);
            // The status comes from the negated switch state, so a switch that reads on when the
            // report is taken yields "02".
            String status = adapter.getStatusCode(!((SwitchButton) v).getSwitchState());
            stInfo = adapter.buildStInfo(slotId, status, 200);

        }
        return stInfo;
    }

}
