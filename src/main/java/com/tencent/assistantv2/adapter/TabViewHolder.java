package com.tencent.assistantv2.adapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Caches the views of one AssistantTabAdapter row so rebinding skips lookups.
 */
public class TabViewHolder {

    final AssistantTabAdapter owner;

    View rootView;
    TXImageView iconView;
    TextView titleView;
    TextView subtitleView;
    ViewStub stubView;

    ImageView imageView;

    public TabViewHolder(AssistantTabAdapter owner) {
        this.owner = owner;
    }
}
