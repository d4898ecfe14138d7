/*
 * Runs after the user asks for root again: it checks permanent root and RootManager root, then
 * continues the bean's task. With neither, it shows a failure toast and falls back exactly as the
 * dialog's left button does. With either, it sets the root request flag, records which root was
 * found in taskId, and resumes: installs through addPendingTask, removals on a temporary thread
 * through UninstallTaskRunnable.
 */
package com.tencent.assistant.utils.installuninstall;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.manager.RootManager;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

/**
 * 点击授权后查看root授权结果，继续执行安装或卸载
 */
class RootSwitchResultRunnable implements Runnable {
    RootSwitchResultRunnable(RootPermissionDialogInfo outer) {
        owner = outer;
    }

    final RootPermissionDialogInfo owner;

    @Override
    public void run() {
        boolean permRootReqResult = InstallUninstallUtil
                .isDeviceRooted();
        boolean tempRootReqResult = RootManager.getInstance().hasRoot();
        XLog.d("InstallUninstallHelper",
                "handle root switch, permRootReqResult=" + permRootReqResult
                + ", tempRootReqResult=" + tempRootReqResult);
        // Both checks must fail for the fallback; either one alone is enough to go on.
        if (!permRootReqResult && !tempRootReqResult) {
            Toast.makeText(
                    AstApp.getInstance().getBaseContext(),
                    AstApp.getInstance().getBaseContext()
                            .getString(2131362122),
                    Toast.LENGTH_LONG).show();
            if (owner.bean.taskType == 1) {
                // 重新放入状态队列
                InstallUninstallQueue.getInstance().addTask(owner.bean);
            } else if (owner.bean.taskType == -1) {
                if (owner.bean.autoInstall) {
                    owner.owner.eventDispatcher.sendMessage(
                            owner.owner.eventDispatcher.obtainMessage(
                                    1024,
                                    owner.bean.packageName));
                    InstallUninstallUtil
                            .startUninstallActivity(owner.bean.packageName);
                }
            }
        } else {
            // 标记用户已进行Root授权
            SettingsManager.getInstance().setRequestRootPermission(true);
            // taskId is 2 when RootManager has root and 1 otherwise, matching chooseInstallStyle's
            // codes and the id that runInstallTask passes to uninstallApkAsRoot. Example:
            // permanent root true and temporary false gives 1. The request flag set just above
            // makes later chooseInstallStyle calls take the requested-root branch.
            owner.bean.taskId = tempRootReqResult ? 2
                    : 1;
            if (owner.bean.taskType == 1) {
                InstallUninstallQueue.getInstance().addPendingTask(
                        owner.bean);
            } else if (owner.bean.taskType == -1) {
                // The runnable receives this object rather than the bean.
                TemporaryThreadManager.get().start(new UninstallTaskRunnable(this));
            }
        }
    }
}
