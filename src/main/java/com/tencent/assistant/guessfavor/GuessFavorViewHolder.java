package com.tencent.assistant.guessfavor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.GuessListItemInfoView;

/**
 * The views of one guess-you-like row.
 */
class GuessFavorViewHolder {

    final GuessFavorAdapter adapter;
    View itemContainer;
    DownloadButton downloadButton;
    AppIconView appIcon;
    TextView nameText;
    ImageView divider;
    GuessListItemInfoView infoView;

    GuessFavorViewHolder(GuessFavorAdapter adapter) {
        this.adapter = adapter;
    }
}
