/*
 * Button callbacks for a two-button dialog bound to a DownloadProxy. Both buttons refresh the
 * download-count notification with (false, 0), and only the right button also confirms. Cancelling
 * clears the proxy's dialogInfo field.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.manager.notification.DownloadNotificationManager;

class DownloadDialogInfo extends AppConst.TwoBtnDialogInfo {
    final DownloadProxy proxy;

    DownloadDialogInfo(DownloadProxy downloadProxy) {
        this.proxy = downloadProxy;
    }

    @Override
    public void onLeftBtnClick() {
        DownloadNotificationManager.getInstance().showDownloadCountNotification(false, 0);
    }

    @Override
    public void onRightBtnClick() {
        DownloadNotificationManager.getInstance().showDownloadCountNotification(false, 0);
        // The confirmation goes through the DownloadProxy singleton, not through the stored proxy
        // field.
        DownloadProxy.getInstance().handleDownloadDialogConfirm();
    }

    @Override
    public void onCancell() {
        this.proxy.dialogInfo = null;
    }
}
