package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Views of a local APK row in the APK manager list.
 */
class ApkViewHolder {
    RelativeLayout itemLayout;
    TXImageView iconView;
    TextView nameView;
    TextView versionView;
    TextView sizeView;
    TextView selectBox;
    ImageView longDivider;
    View shortDivider;
}
