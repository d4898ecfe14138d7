package com.tencent.assistantv2.adapter.smartlist;

import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistantv2.component.DownloadButton;

/**
 * The views of an app card row: icon, name, banner, sizes, description and download button.
 */
class AppCardViewHolder {
    AppIconView iconView;
    TextView nameView;
    TXImageView bannerView;
    ImageView bannerBadgeView;
    ImageView promoView;
    ImageView sizeIconView;
    TextView sizeView;
    TextView versionView;
    TextView sizeOnlyView;
    TextView descriptionView;
    DownloadButton downloadButton;
}
