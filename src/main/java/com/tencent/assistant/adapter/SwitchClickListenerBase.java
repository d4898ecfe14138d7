/*
 * Base switch listener that holds the SettingListAdapter for subclasses. Its own click handler
 * does nothing, so subclasses override onSwitchButtonClick to react.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMASwitchButtonClickListener;

class SwitchClickListenerBase extends OnTMASwitchButtonClickListener {

    final SettingListAdapter adapter;

    SwitchClickListenerBase(SettingListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSwitchButtonClick(View v, boolean isChecked) {

    }
}
