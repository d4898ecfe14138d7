package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistantv2.component.BookReadButton;

/**
 * Views of an e-book row in the download list; bookId names the book it shows.
 */
class BookItemHolder extends BaseItemViewHolder {
    View itemView;
    RelativeLayout contentLayout;
    BookReadButton readButton;
    TXImageView icon;
    TextView titleText;
    TextView descText;
    String bookId;
}
