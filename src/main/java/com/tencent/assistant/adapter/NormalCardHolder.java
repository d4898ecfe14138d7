package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistantv2.component.DownloadButton;

/**
 * Views of a normal app card in the grouped app list.
 */
class NormalCardHolder {
    final GroupedAppListAdapter adapter;
    View container;
    AppIconView appIcon;
    TextView appName;
    TextView approvedText;
    TextView descText;
    ImageView dividerLine;
    DownloadButton downloadButton;
    ImageView permissionIcon;
    RatingView rating;
    TextView sizeText;
    View sizeTimeDivider;
    TextView timeText;

    NormalCardHolder(GroupedAppListAdapter adapter) {
        this.adapter = adapter;
    }
}
