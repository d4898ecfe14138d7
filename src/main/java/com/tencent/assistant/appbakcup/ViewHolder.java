package com.tencent.assistant.appbakcup;

import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.AppBackupAppItemInfo;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;

/**
 * The views of one row of the backed-up app list.
 */
class ViewHolder {
    View rootView;
    DownloadButton downloadButton;
    TextView tagText;
    AppIconView iconView;
    TextView nameText;
    AppBackupAppItemInfo appItemInfo;
    TextView sizeText;
    ListItemInfoView infoView;
    TextView selectView;
}
