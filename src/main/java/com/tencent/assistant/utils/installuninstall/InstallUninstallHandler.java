/*
 * Shows the root-permission dialog for each message carrying an InstallUninstallTaskBean, on the
 * looper it was built with (the main looper in InstallManager). It then counts the prompt in
 * settings and reports it. Messages without such a bean are ignored.
 */
package com.tencent.assistant.utils.installuninstall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

final class InstallUninstallHandler extends Handler {

	InstallUninstallHandler(Looper looper) {
        super(looper);
    }

    public void handleMessage(android.os.Message msg) {
        if (msg.obj == null || !(msg.obj instanceof InstallUninstallTaskBean)) {
            return;
        }
        InstallUninstallTaskBean task = (InstallUninstallTaskBean) msg.obj;
        // The dialog's buttons act through the RootPermissionDialogInfo that buildRootDialog
        // returns.
        DialogUtils.showTwoBtnDialog(InstallManager.getInstance().buildRootDialog(task));// 弹出拒绝授权对话框
        // This counter feeds chooseInstallStyle's limit of 5 re-prompts.
        SettingsManager.getInstance().recordRootDialogShown(
                SettingsManager.getInstance().getRootDialogTimes() + 1);// 当前拒绝次数+1
        // Statistics are sent only when a current activity exists to supply the page id.
        if (AstApp.getCurrentActivity() != null) {
            int pageId = AstApp.getCurrentActivity().getActivityPageId();
            StatReporter.reportSTInfo(new STInfoV2(2044, "-1", pageId, "-1", 100));
            InstallManager.reportTempRootPopup(0, task.taskType == 1 ? 0 : 1);
        }
    }
}
