/*
 * Caches the views of an inflated rank_normal_list_item row so a recycled row can be rebound.
 * bindNormalView fills every field when it inflates the row, and bindNormalItem expects the fields
 * it uses to be non-null.
 */
package com.tencent.assistantv2.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;

/**
 * 列表类型为普通列表样式
 */
class NormalItemHolder {

    final RankNormalListAdapter owner;

    TextView titleView;
    TXImageView iconView;

    ImageView linkIcon;
    AppIconView appIcon;
    TextView nameView;

    TextView subtitleView;

    DownloadButton downloadButton; // 下载按钮
    ListItemInfoView infoView; // 基本信息

    ImageView tagView;

    NormalItemHolder(RankNormalListAdapter owner) {
        this.owner = owner;
    }
}
