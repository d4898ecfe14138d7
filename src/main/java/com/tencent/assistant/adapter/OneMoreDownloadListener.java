package com.tencent.assistant.adapter;

import android.widget.ImageView;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.ImageRecycleUtils;
import com.tencent.assistantv2.component.DownloadStateListener;

/**
 * Download button of a "one more app" row: starts the download and frees the row's icon image.
 */
class OneMoreDownloadListener implements DownloadStateListener {
    final OneMoreAdapter adapter;
    final SimpleAppModel model;

    OneMoreDownloadListener(OneMoreAdapter adapter, SimpleAppModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onDownloadUpdate(DownloadInfo info) {
        if (info != null) {
            // Null when no view under the list carries the ticket as its tag.
            ImageView imageView = adapter.parentView == null ? null : (ImageView) adapter.parentView.findViewWithTag(info.ticket);
            DownloadUiManager.getInstance().resumeDownload(info);
            ImageRecycleUtils.recycle(imageView);
        }
    }
}
