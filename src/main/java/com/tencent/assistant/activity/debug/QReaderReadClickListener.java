package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.plugin.mgr.ReaderPluginManager;

class QReaderReadClickListener implements View.OnClickListener {

    final QReaderPluginDebugActivity activity;

    QReaderReadClickListener(QReaderPluginDebugActivity qReaderPluginDebugActivity) {
        this.activity = qReaderPluginDebugActivity;
    }

    @Override
    public void onClick(View view) {
        // Uses the same book id and numbers as the batch test, but opens reading with a different
        // author argument.
        ReaderPluginManager.getInstance().openBookWithAuthor(this.activity, "357735", "择天记", 163, 0, "作者a");
    }
}
