package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.MovingProgressBar;

/**
 * Views of an app download row in the download list; ticket names the download it shows.
 */
class AppItemHolder extends BaseItemViewHolder {
    View itemView;
    RelativeLayout contentLayout;
    DownloadButton downloadButton;
    TXImageView icon;
    TextView titleText;
    TextView percentText;
    TextView descText;
    TextView downloadSizeText;
    ProgressBar progressBar;
    ImageView statusIcon;
    MovingProgressBar installingBar;
    String ticket;
}
