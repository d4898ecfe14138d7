/*
 * Caches the child views of the list-item layout. bindListItemView finds them once at inflation
 * and stores the holder as the row's tag, so bindListItemData can refill a recycled row without
 * new lookups.
 */
package com.tencent.assistantv2.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;

class ListItemViewHolder {

    final AppGroupExpandableAdapter adapter;

    ListItemViewHolder(AppGroupExpandableAdapter adapter){
        this.adapter = adapter;
    }
    TextView title;
    TXImageView image;
    ImageView icon;
    AppIconView appIcon;
    DownloadButton downloadButton;
    ListItemInfoView infoView;
    TextView name;
    TextView subtitle;
}
