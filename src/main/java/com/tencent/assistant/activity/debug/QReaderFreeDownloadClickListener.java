package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.plugin.mgr.ReaderPluginManager;

class QReaderFreeDownloadClickListener implements View.OnClickListener {

    final QReaderPluginDebugActivity activity;

    QReaderFreeDownloadClickListener(QReaderPluginDebugActivity qReaderPluginDebugActivity) {
        this.activity = qReaderPluginDebugActivity;
    }

    @Override
    public void onClick(View view) {
        // Opens by name with the fixed id 429109 and its title; the id is passed as a string.
        ReaderPluginManager.getInstance().openBookByName(this.activity, "429109", "穿越之百变王妃");
    }
}
