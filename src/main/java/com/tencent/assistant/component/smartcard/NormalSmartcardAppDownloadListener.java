package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.appdetail.TXDwonloadProcessBar;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Download button of an app in an app list smart card: takes the action the app's state maps to.
 */
class NormalSmartcardAppDownloadListener extends OnTMAParamClickListener {
    final NormalSmartcardAppListItem item;
    final SimpleAppModel app;
    final DownloadButton downloadButton;
    final TXDwonloadProcessBar progressBar;
    final STInfoV2 stInfo;

    NormalSmartcardAppDownloadListener(NormalSmartcardAppListItem item, SimpleAppModel app, DownloadButton downloadButton,
            TXDwonloadProcessBar progressBar, STInfoV2 stInfo) {
        this.item = item;
        this.app = app;
        this.downloadButton = downloadButton;
        this.progressBar = progressBar;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        item.handleDownloadAction(app, downloadButton, progressBar, stInfo);
    }

    @Override
    public STInfoV2 getStInfo() {
        return stInfo;
    }
}
