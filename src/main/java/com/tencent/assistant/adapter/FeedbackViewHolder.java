package com.tencent.assistant.adapter;

import android.widget.TextView;

/**
 * Views of one feedback entry and its reply.
 */
class FeedbackViewHolder {
    TextView contentView;
    TextView qqNumberView;
    TextView submitDateView;
    TextView replyContentView;
    TextView replyDateView;
    TextView replyCounterView;
}
