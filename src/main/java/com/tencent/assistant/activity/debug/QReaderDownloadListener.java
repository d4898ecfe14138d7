/*
 * Debug click handler on QReaderPluginDebugActivity that calls downloadQQReader on the
 * QReaderClient singleton; it reads nothing from the clicked view.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.plugin.QReaderClient;

class QReaderDownloadListener implements View.OnClickListener {
    final QReaderPluginDebugActivity activity;

    QReaderDownloadListener(QReaderPluginDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QReaderClient.getInstance().downloadQQReader();
    }
}
