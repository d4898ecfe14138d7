/*
 * Holds the views of one app row so an adapter can fill a recycled row without looking them up
 * again.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistantv2.component.DownloadNumView;
import com.tencent.assistantv2.component.FileDownloadButton;

public class AppItemViewHolder extends BaseItemViewHolder {
    public View itemView;

    public TXImageView icon;

    public ImageView statusIcon;

    public TextView titleText;

    /**
     * Package-private, so only classes in this package fill these three views.
     */
    TextView sizeText;

    TextView descText;

    DownloadNumView downloadNumView;

    public FileDownloadButton downloadButton;

    public RelativeLayout contentLayout;

    public ProgressBar progressBar;

    public String tag;
}
