/*
 * View holder caching the views of one installed-app row: icon, name, size, version, select mark
 * and check box, plus status text, action button, progress bar, dividers and an extra view.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.LocalPkgSizeTextView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistantv2.component.MovingProgressBar;

class InstalledAppHolder {
    View itemRoot;
    TXImageView iconView;
    TextView nameView;
    LocalPkgSizeTextView sizeView;
    TextView versionView;
    TextView selectMark;

    View checkBox;

    TextView statusView;
    View actionButton;
    MovingProgressBar progressBar;

    View divider;
    View bottomLine;
    View extraView;
}
