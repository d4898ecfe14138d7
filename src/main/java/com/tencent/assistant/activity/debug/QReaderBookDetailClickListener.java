package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.plugin.mgr.ReaderPluginManager;

class QReaderBookDetailClickListener implements View.OnClickListener {

    final QReaderPluginDebugActivity activity;

    QReaderBookDetailClickListener(QReaderPluginDebugActivity qReaderPluginDebugActivity) {
        this.activity = qReaderPluginDebugActivity;
    }

    @Override
    public void onClick(View view) {
        // Opens the status view for book 357735 with the same 163 and 0 as the other tests.
        ReaderPluginManager.getInstance().openBookStatus(this.activity, "357735", "择天记", 163, 0);
    }
}
