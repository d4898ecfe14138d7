package com.tencent.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Views of a category row with its tags in the category list.
 */
class TagViewHolder {
    ViewGroup container;
    View titleLayout;
    TXImageView icon;
    TextView title;
    LinearLayout tagLayout;
}
