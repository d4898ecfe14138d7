package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.plugin.mgr.ReaderPluginManager;

class QReaderDeleteClickListener implements View.OnClickListener {

    final QReaderPluginDebugActivity activity;

    QReaderDeleteClickListener(QReaderPluginDebugActivity qReaderPluginDebugActivity) {
        this.activity = qReaderPluginDebugActivity;
    }

    @Override
    public void onClick(View view) {
        // Passes only the book id and opens book 357735 by id alone.
        ReaderPluginManager.getInstance().openBookById(this.activity, "357735");
    }
}
