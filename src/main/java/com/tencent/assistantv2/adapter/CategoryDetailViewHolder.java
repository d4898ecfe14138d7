/*
 * Caches the widgets of one category detail row, such as icons, texts, info view, images and
 * download button, so a reused row can be rebound without looking its views up again.
 */
package com.tencent.assistantv2.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;

class CategoryDetailViewHolder {

    /**
     * Set once at construction; ties the holder to its adapter.
     */
    final CategoryDetailListAdapter ownerAdapter;
    AppIconView appIcon;
    TXImageView iconImage;
    TextView nameText;
    TextView headerText;
    TextView descText;
    ListItemInfoView infoView;
    ImageView cornerImage;
    ImageView badgeImage;
    DownloadButton downloadButton;

    CategoryDetailViewHolder(CategoryDetailListAdapter adapter) {
        ownerAdapter = adapter;
    }


}
