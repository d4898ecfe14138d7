package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.model.StatInfo;

class DownloadTestClickListener implements View.OnClickListener {

    final DActivity activity;

    DownloadTestClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        SimpleAppModel simpleAppModel = new SimpleAppModel();
        simpleAppModel.apkId = 18042262L;
        simpleAppModel.appId = 7960L;
        simpleAppModel.grayVersionCode = 0;
        simpleAppModel.patchSize = 0;
        simpleAppModel.channelId = "";
        simpleAppModel.updateTime = 1397799450L;
        simpleAppModel.apkUrl = "http://downloads.example/16891/20B585EA18AFCFECC82A281456287A8D.apk?fsname=com%2Edianping%2Ev1%5F6%2E5%2E2%5F652.apk";
        simpleAppModel.appName = "\u5927\u4f17\u70b9\u8bc4";
        simpleAppModel.rating = 0.0d;
        simpleAppModel.categoryId = 10000;
        simpleAppModel.newFeature = "\u5fae\u4fe1\u767b\u9646bug\u4fee\u590d";
        simpleAppModel.fileSize = 10348625;
        simpleAppModel.appType = 0;
        simpleAppModel.packageName = "com.dianping.v1";
        simpleAppModel.versionCode = 652;
        simpleAppModel.versionName = "6.5.2";
        // The model becomes a DownloadInfo with a fresh StatInfo, and the download resumes before
        // its state is changed.
        DownloadInfo downloadInfo = DownloadInfo.fromAppModel(simpleAppModel, new StatInfo());
        DownloadUiManager.getInstance().resumeDownload(downloadInfo);
        if (downloadInfo != null) {
            // State is then forced to SUCC with the update UI type and written back, so the stored
            // record shows success right after the resume call.
            downloadInfo.downloadState = DownloadState.SUCC;
            downloadInfo.uiType = UIType.WISE_APP_UPDATE;
        }
        DownloadProxy.getInstance().updateDownloadInfo(downloadInfo);
    }
}
