package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.plugin.mgr.ReaderPluginManager;

class QReaderDownloadClickListener implements View.OnClickListener {

    final QReaderPluginDebugActivity activity;

    QReaderDownloadClickListener(QReaderPluginDebugActivity qReaderPluginDebugActivity) {
        this.activity = qReaderPluginDebugActivity;
    }

    @Override
    public void onClick(View view) {
        // Opens by name with the fixed id 365491 and its title; the id is passed as a string.
        ReaderPluginManager.getInstance().openBookByName(this.activity, "365491", "白鹿原上");
    }
}
