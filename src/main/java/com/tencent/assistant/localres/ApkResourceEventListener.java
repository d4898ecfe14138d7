/*
 * Handles UI event messages for ApkResourceManager. Event 1006 looks up the download record named
 * by a string payload and asks the loader's scanner whether that record's file exists. Event 1033
 * starts a local apk scan, and every other code is ignored.
 */
package com.tencent.assistant.localres;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;

class ApkResourceEventListener implements UIEventListener {
    final ApkResourceManager manager;

    ApkResourceEventListener(ApkResourceManager apkResourceManager) {
        this.manager = apkResourceManager;
    }

    @Override // com.tencent.assistant.event.listener.UIEventListener
    public void handleUIEvent(Message message) {
        String str;
        switch (message.what) {
            case 1006:
                str = "";
                // A missing or non-string payload leaves the key empty, so the event ends without
                // a lookup.
                if (message.obj instanceof String) {
                    str = (String) message.obj;
                }
                if (!TextUtils.isEmpty(str)) {
                    // The string is used as the key into DownloadProxy's records; when no record
                    // matches, nothing further happens.
                    DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(str);
                    if (downloadInfo != null) {
                        this.manager.localApkLoader.apkScanner.isApkFileExists(downloadInfo.getFilePath());
                        return;
                    }
                    return;
                }
                return;
            case 1033:
                this.manager.scanLocalApks(true);
                return;
            default:
                return;
        }
    }
}
