/*
 * Download-state callback for list-item rows. For a non-null DownloadInfo it finds the view in the
 * adapter's rootView tagged with the ticket, resumes the download through DownloadUiManager and
 * recycles that image view.
 */
package com.tencent.assistantv2.adapter;

import android.widget.ImageView;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistantv2.component.DownloadStateListener;

class DownloadImageResetListener implements DownloadStateListener{

    final AppGroupExpandableAdapter adapter;
    DownloadImageResetListener(AppGroupExpandableAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onDownloadUpdate(DownloadInfo info) {
        if (info != null) {
            // The ticket is matched against the package-name tag that bindListItemData puts on
            // each list item's app icon.
            final ImageView imageView = (ImageView) adapter.rootView.findViewWithTag(info.ticket);
            DownloadUiManager.getInstance().resumeDownload(info);
            ImageRecycleUtils.recycle(imageView);
        }
    }
}
