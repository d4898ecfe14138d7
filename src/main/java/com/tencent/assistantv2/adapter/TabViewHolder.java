/*
 * Caches one tab cell's views for AssistantTabAdapter. The cell's prompt is held as a ViewStub
 * alongside the promptText and promptIcon fields.
 */
package com.tencent.assistantv2.adapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

public class TabViewHolder {

    final AssistantTabAdapter owner;

    View itemLayout;
    TXImageView iconView;
    TextView titleView;
    TextView promptText;
    ViewStub promptStub;

    ImageView promptIcon;

    public TabViewHolder(AssistantTabAdapter owner) {
        this.owner = owner;
    }
}
