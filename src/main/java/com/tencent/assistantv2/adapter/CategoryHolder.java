package com.tencent.assistantv2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;

/**
 * The views of a plain app row in a category's app list.
 */
class CategoryHolder {
    final CategoryDetailListAdapter adapter;
    View rootView;
    View topDivider;
    View bottomDivider;
    TextView titleText;
    TextView subtitleText;
    TXAppIconView appIcon;
    TextView nameText;
    DownloadButton downloadButton;
    ListItemInfoView infoView;
    TextView descText;
    ImageView cornerImage;
    ImageView tagImage;

    CategoryHolder(CategoryDetailListAdapter adapter) {
        this.adapter = adapter;
    }
}
