/*
 * View holder for a plain setting row in SettingListAdapter, holding its root, side marker, title,
 * subtitle, content layout and both dividers.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class NormalItemHolder {
    View itemRoot;
    View sideMarker;
    TextView titleView;
    TextView subtitleView;
    LinearLayout contentLayout;
    View firstDivider;
    View lastDivider;
}
