package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Views of a group header in the download list: title, count and the "more" button.
 */
class DownloadGroupViewHolder {
    final DownloadInfoMultiAdapter adapter;
    View topDivider;
    TextView titleText;
    TextView countText;
    Button moreButton;

    DownloadGroupViewHolder(DownloadInfoMultiAdapter adapter) {
        this.adapter = adapter;
    }
}
