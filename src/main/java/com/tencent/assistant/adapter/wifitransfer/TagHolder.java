package com.tencent.assistant.adapter.wifitransfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Tag of a media grid cell: the mark shown when the item is selected, and in the photo backup
 * grid the check box and the mask over the picture.
 */
public class TagHolder {
    public ImageView selectedMark;
    public TextView checkView;
    public View maskView;
}
