package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistantv2.component.DownloadButton;

/**
 * Views of a quality (featured) app card in the grouped app list.
 */
class QualityCardHolder {
    final GroupedAppListAdapter adapter;
    AppIconView appIcon;
    TextView appName;
    TextView title;
    TextView sizeDescText;
    TextView qualityDescText;
    DownloadButton downloadButton;
    TXImageView qualityIcon;
    TextView sizeText;
    TextView timeText;
    ImageView sizeTimeDivider;
    ImageView videoPlayIcon;

    QualityCardHolder(GroupedAppListAdapter adapter) {
        this.adapter = adapter;
    }
}
