/*
 * View holder for a switch setting row. Its public switchButton lets SettingItemClickListener read
 * the switch state from the row's tag.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.SwitchButton;

public class SwitchItemHolder {
    public SwitchButton switchButton;
    View itemRoot;
    View sideMarker;
    TextView titleView;
    TextView subtitleView;
    TextView extraText;
    LinearLayout contentLayout;
    View firstDivider;
    View lastDivider;
}
