package com.tencent.assistant.component.smartcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;

/**
 * Views of one app row of a vertical app smart card.
 */
class AppItemViewHolder {
    View rootView;
    TXAppIconView iconView;
    TextView nameView;
    DownloadButton downloadButton;
    ListItemInfoView infoView;
    TextView descView;
    ImageView dividerView;
}
