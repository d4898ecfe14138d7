package com.tencent.assistant.adapter.wifitransfer;

import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Views of an image cell in the media grid.
 */
class ImageHolder extends TagHolder {
    final ImageGridViewAdapter adapter;
    TXImageView image;
    TextView label;

    ImageHolder(ImageGridViewAdapter adapter) {
        this.adapter = adapter;
    }
}
