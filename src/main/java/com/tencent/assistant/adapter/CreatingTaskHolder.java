package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the download list's "creating task" row, with its retry button.
 */
class CreatingTaskHolder {
    final DownloadInfoMultiAdapter adapter;
    View rootView;
    View contentView;
    ImageView statusIcon;
    TextView statusText;
    Button retryButton;
    ImageView dividerView;

    CreatingTaskHolder(DownloadInfoMultiAdapter adapter) {
        this.adapter = adapter;
    }
}
