package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.plugin.mgr.ReaderPluginManager;

class QReaderBatchDownloadClickListener implements View.OnClickListener {

    final QReaderPluginDebugActivity activity;

    QReaderBatchDownloadClickListener(QReaderPluginDebugActivity qReaderPluginDebugActivity) {
        this.activity = qReaderPluginDebugActivity;
    }

    @Override
    public void onClick(View view) {
        // Opens book info for id 357735, passing 163 and 0 through unchanged along with an author
        // string.
        ReaderPluginManager.getInstance().openBookInfo(this.activity, "357735", "择天记", 163, 0, "我是作者");
    }
}
