package com.qq.AppService;

import com.tencent.assistant.db.table.DownloadTable;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.utils.StartupUtils;
import com.tencent.downloadsdk.DownloadManager;

class StartupTask implements Runnable {
    final AstApp app;

    StartupTask(AstApp app) {
        this.app = app;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Clears any pending login token before the download manager is configured, then registers
        // DownloadTable under key 4.
        StartupUtils.init(false);
        LoginTicketStore.clearPendingToken();
        DownloadManager.getInstance().setContext(AstApp.lock);
        DownloadManager.getInstance().setEntrustTable(4, new Class[]{DownloadTable.class});
    }
}
