/*
 * Resumes an app's download when a row's download callback fires and animates that row's icon,
 * which is found under the adapter's parentView by the download ticket used as a view tag. When
 * the existing record needsUpdateFrom the model, it is deleted and rebuilt from the model so the
 * resumed download matches it.
 */
package com.tencent.assistant.adapter;

import android.widget.ImageView;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.DownloadIconAnimator;
import com.tencent.assistantv2.component.DownloadStateListener;

class IconDownloadCallback implements DownloadStateListener {
    final OneMoreAdapter adapter;
    final SimpleAppModel appModel;

    IconDownloadCallback(OneMoreAdapter oneMoreAdapter, SimpleAppModel simpleAppModel) {
        this.adapter = oneMoreAdapter;
        this.appModel = simpleAppModel;
    }

    @Override // com.tencent.assistantv2.component.DownloadStateListener
    public void onDownloadUpdate(DownloadInfo downloadInfo) {
        ImageView v = (ImageView) this.adapter.parentView.findViewWithTag(downloadInfo.ticket);
        if (downloadInfo != null && downloadInfo.needsUpdateFrom(this.appModel)) {
            DownloadProxy.getInstance().deleteDownloadInfo(downloadInfo.ticket);
            downloadInfo = DownloadInfo.fromAppModel(this.appModel, null);
        }
        DownloadUiManager.getInstance().resumeDownload(downloadInfo);
        DownloadIconAnimator.startAnimation(v);
    }
}
