/*
 * Listens for download updates from rank-list download buttons. For each non-null DownloadInfo it
 * finds the ImageView tagged with the info's ticket under the adapter's parentView. It then asks
 * DownloadUiManager to resume that download and hands the view to ImageRecycleUtils.recycleView.
 */
package com.tencent.assistantv2.adapter;

import android.widget.ImageView;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistantv2.component.DownloadStateListener;

class DownloadIconCallback implements DownloadStateListener {

    final RankNormalListAdapter owner;

    DownloadIconCallback(RankNormalListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadUpdate(DownloadInfo info) {
        if (info != null) {
            // findViewWithTag returns null when no view under parentView carries this ticket.
            ImageView av = (ImageView) owner.parentView.findViewWithTag(info.ticket);
            DownloadUiManager.getInstance().resumeDownload(info);
            ImageRecycleUtils.recycleView(av);
        }
    }
}
