package com.tencent.assistantv2.adapter.smartlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.component.ListRecommendReasonView;

/**
 * The views of one app inside an app group row.
 */
class AppGroupItemViewHolder {
    final AppGroupItemBuilder builder;
    View itemView;
    TXAppIconView iconView;
    TextView nameView;
    TextView reasonView;
    TextView recommendView;
    ListRecommendReasonView recommendReasonView;
    ListItemInfoView infoView;
    DownloadButton downloadButton;
    ImageView dividerView;
    View spacerView;

    AppGroupItemViewHolder(AppGroupItemBuilder builder) {
        this.builder = builder;
    }
}
