/*
 * Download-state callback for one rank list row: for each non-null update it finds the view tagged
 * with the download ticket inside the row's anchor view, resumes the download and hands that view
 * to ImageRecycleUtils.
 */
package com.tencent.assistantv2.component.fps;

import android.widget.ImageView;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistantv2.component.DownloadStateListener;

class FPSItemDownloadListener implements DownloadStateListener {

    final FPSRankNormalItem item;
    
    FPSItemDownloadListener(FPSRankNormalItem item) {
        this.item = item;
    }

    @Override
    public void onDownloadUpdate( DownloadInfo downloadInfo ) {
        // 恢复下载的任务
        if (downloadInfo != null) {
            // anchorView is set in FPSRankNormalItem.bind, which has to run first.
            ImageView button = (ImageView) item.anchorView.findViewWithTag(downloadInfo.ticket);
            DownloadUiManager.getInstance().resumeDownload(downloadInfo);
            ImageRecycleUtils.recycleImageView(button);
        }           
    }
    
}
