package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistantv2.component.VideoDownloadButton;

/**
 * Views of a video download row in the download list; videoId names the video it shows.
 */
class VideoItemHolder extends BaseItemViewHolder {
    View itemView;
    RelativeLayout contentLayout;
    VideoDownloadButton downloadButton;
    TXImageView icon;
    TextView titleText;
    TextView percentText;
    TextView descText;
    TextView downloadSizeText;
    ProgressBar progressBar;
    ImageView statusIcon;
    String videoId;
}
