/*
 * A Runnable, posted by DownloadUiManager.addRecommendDownload, that builds a download record for
 * one recommended app and starts it, through QubeManager for a theme or through DownloadProxy
 * otherwise. Null models, and apps whose minSdkVersion is above the device SDK, are skipped.
 */
package com.tencent.assistant.download;

import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistantv2.st.model.StatInfo;

class RecommendDownloadTask implements Runnable {
    final SimpleAppModel model;
    final DownloadUiManager owner;
    final StatInfo statInfo;

    RecommendDownloadTask(DownloadUiManager downloadUiManager, SimpleAppModel simpleAppModel, StatInfo statInfo) {
        this.owner = downloadUiManager;
        this.model = simpleAppModel;
        this.statInfo = statInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.model != null && this.model.minSdkVersion <= DeviceInfo.getSdkVersion()) {
            DownloadInfo dinfo = DownloadInfo.fromAppModel(this.model, this.statInfo);
            // statInfo must not be null, since its sourceScene and recommendId are copied onto the
            // record here.
            dinfo.updateIntervalMs = this.statInfo.sourceScene;
            dinfo.statInfo.recommendId = this.statInfo.recommendId;
            if (QubeManager.getInstance().isQubeTheme(dinfo)) {
                QubeManager.getInstance().startQubeDownload(dinfo);
            } else {
                DownloadProxy.getInstance().addDownload(dinfo);
            }
        }
    }
}
