/*
 * Caches the views of one app row in AppGroupExpandableAdapter (icon, name, info block, download
 * button and an extra image), so a recycled row can be rebound without looking its views up again.
 */
package com.tencent.assistantv2.adapter;

import android.view.View;
import android.widget.ImageView;

import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.component.fps.FPSTextView;

class AppItemHolder {

    final AppGroupExpandableAdapter owner;

    View rootView;
    TXAppIconView iconView;

    FPSTextView nameView;

    ListItemInfoView infoView; // 基本信息
    DownloadButton downloadButton; // 下载按钮。
    ImageView imageView;

    AppItemHolder(AppGroupExpandableAdapter owner) {
        this.owner = owner;
    }
}
