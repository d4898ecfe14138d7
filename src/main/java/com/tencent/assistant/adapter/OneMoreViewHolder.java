package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;

/**
 * Views of one app row in the "one more app" list.
 */
class OneMoreViewHolder {
    final OneMoreAdapter adapter;
    View container;
    TXAppIconView iconView;
    TextView titleView;
    TextView tagView;
    TextView sizeView;
    ListItemInfoView infoView;
    DownloadButton downloadButton;
    ImageView divider;

    OneMoreViewHolder(OneMoreAdapter adapter) {
        this.adapter = adapter;
    }
}
