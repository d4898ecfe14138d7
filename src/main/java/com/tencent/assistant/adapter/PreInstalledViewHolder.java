package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.LocalPkgSizeTextView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistantv2.component.MovingProgressBar;

/**
 * Views of a preinstalled app row, with its select box and uninstall progress.
 */
class PreInstalledViewHolder {
    View appInfoLayout;
    TXImageView appIcon;
    TextView appName;
    LocalPkgSizeTextView pkgSize;
    TextView lastStartTime;
    TextView totalCountText;
    TextView checkBox;
    TextView actionBtn;
    View buttonBg;
    View progressBg;
    MovingProgressBar movingProgressBar;
    View rightLayout;
    View topDivider;
    View bottomDivider;
    View appListDivider;
}
