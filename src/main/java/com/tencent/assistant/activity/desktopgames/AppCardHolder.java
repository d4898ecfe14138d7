/*
 * Holds the views of one app card, as filled in by DesktopGamesManager.createCard and placed into
 * a row by createRow, together with the manager that built it.
 */
package com.tencent.assistant.activity.desktopgames;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.appdetail.TXDwonloadProcessBar;

class AppCardHolder {

    RelativeLayout root;

    TXImageView iconView;

    TextView titleView;

    /**
     * Weighted width params from createCardParams, applied when createRow adds root to its row.
     */
    LinearLayout.LayoutParams layoutParams;

    final DesktopGamesManager manager;

    TextView sizeView;

    TextView subtitleView;

    DownloadButton downloadButton;

    TXDwonloadProcessBar progressBar;

    AppCardHolder(DesktopGamesManager desktopGamesManager) {
        this.manager = desktopGamesManager;
    }
}
