package com.tencent.assistant.adapter.wifitransfer;

import android.widget.ImageView;

/**
 * Tag of a media grid cell: the mark shown when the item is selected.
 */
class TagHolder {
    ImageView selectedMark;
}
