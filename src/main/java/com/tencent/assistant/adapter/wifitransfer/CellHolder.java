package com.tencent.assistant.adapter.wifitransfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.DownloadProgressBar;
import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Views of one cell of the received-files grid.
 */
class CellHolder {
    View itemView;
    TXImageView image;
    TextView fileName;
    DownloadProgressBar progressBar;
    ImageView typeIcon;
    ImageView typeIconBg;
}
