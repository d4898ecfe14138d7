package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistantv2.component.MovingProgressBar;

/**
 * A local APK row with the update-or-clear action and its progress, for the update group.
 */
class ApkUpdateViewHolder extends ApkViewHolder {
    TextView actionText;
    View actionButton;
    RelativeLayout actionLayout;
    ImageView actionImage;
    MovingProgressBar progressBar;
    TextView progressText;
    LinearLayout progressLayout;
}
