/*
 * Finishes one downloaded record on a worker thread after event 1010, then either announces it as
 * ready or schedules a retry. When finishDownload succeeds, the record is saved and event 1006 is
 * sent with the ticket, which DownloadUiManager handles by installing or, for a theme, by marking
 * it installed. A false result or an exception goes to retryFailedDownload. Empty tickets and
 * tickets with no stored record are ignored.
 */
package com.tencent.assistant.download;

import android.text.TextUtils;

import com.tencent.assistant.Global;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.utils.XLog;

class ResolveDownloadTask implements Runnable {
    final String ticket;
    final DownloadUiManager owner;

    ResolveDownloadTask(DownloadUiManager downloadUiManager, String str) {
        this.owner = downloadUiManager;
        this.ticket = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!TextUtils.isEmpty(this.ticket)) {
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(this.ticket);
            if (downloadInfo != null) {
                boolean resolveSuccess = false;
                try {
                    // An exception is only printed and counts as a failure, so the download falls
                    // to the retry path.
                    resolveSuccess = downloadInfo.finishDownload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resolveSuccess) {
                    DownloadProxy.getInstance().updateDownloadInfo(downloadInfo);
                    if (Global.isDev()) {
                        XLog.d("DownloadTag", "middle resolver after make file downloadstate:" + downloadInfo.downloadState + ",ticket:" + downloadInfo.ticket + ",name:" + downloadInfo.name);
                    }
                    DownloadUiManager.eventDispatcher.sendMessage(DownloadUiManager.eventDispatcher.obtainMessage(1006, this.ticket));
                    return;
                }
                DownloadUiManager.getInstance().retryFailedDownload(this.ticket);
            }
        }
    }
}
