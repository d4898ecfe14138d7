package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Download button of an app row in the download list: takes the action its current state maps to.
 */
class AppActionClickListener extends OnTMAParamClickListener {
    final DownloadInfoMultiAdapter adapter;
    final DownloadInfo info;
    final STInfoV2 stInfo;

    AppActionClickListener(DownloadInfoMultiAdapter adapter, DownloadInfo info, STInfoV2 stInfo) {
        this.adapter = adapter;
        this.info = info;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        if (info != null) {
            adapter.handleAppAction(info);
        }
    }

    @Override
    public STInfoV2 getStInfo() {
        if (stInfo != null) {
            stInfo.actionId = 200;
        }
        return stInfo;
    }
}
