/*
 * Button callbacks for the root-permission dialog built by InstallManager.buildRootDialog, each
 * bound to one task bean. The left button and cancel both go on without new root: installs are
 * re-queued with InstallUninstallQueue.addTask, and removals open the system uninstall screen only
 * if the bean's autoInstall is set. The right button posts RootSwitchResultRunnable to
 * InstallManager's UI handler to test whether root is now granted. Each callback first reports
 * statistics, with reportTempRootPopup code 1 or 2.
 */
package com.tencent.assistant.utils.installuninstall;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

class RootPermissionDialogInfo extends AppConst.TwoBtnDialogInfo {

    RootPermissionDialogInfo(InstallManager outer, InstallUninstallTaskBean b) {
        owner = outer;
        bean = b;
    }

    final InstallManager owner;
    final InstallUninstallTaskBean bean;

    @Override
    public void onLeftBtnClick() { // 暂时不Root，仍要执行安装/卸载
        // Reads the page id from the current activity, so a current activity must exist when the
        // button is pressed.
        StatReporter.reportSTInfo(new STInfoV2(
                2044, "03_001", AstApp.getCurrentActivity()
                        .getActivityPageId(), "-1", 200));
        InstallManager
                .reportTempRootPopup(1,
                        bean.taskType == 1 ? 0
                                : 1);
        if (bean.taskType == 1) {
            InstallUninstallQueue.getInstance().addTask(bean);
        } else if (bean.taskType == -1) {
            // A removal bean without autoInstall, such as a silent one, is dropped with no further
            // action.
            if (bean.autoInstall) {
                owner.eventDispatcher.sendMessage(owner.eventDispatcher
                        .obtainMessage(
                                1024,
                                bean.packageName));
                InstallUninstallUtil.startUninstallActivity(bean.packageName);
            }
        }
    }

    @Override
    public void onRightBtnClick() { // 再次请求授权
        StatReporter.reportSTInfo(new STInfoV2(
                2044, "03_002", AstApp.getCurrentActivity()
                        .getActivityPageId(), "-1", 200));

        InstallManager
                .reportTempRootPopup(2,
                        bean.taskType == 1 ? 0
                                : 1);
        // The root check runs later on the UI handler, not inside the click callback; it reaches
        // the bean through this object.
        InstallManager.getUiHandler().post(new RootSwitchResultRunnable(this));
    }

    @Override
    public void onCancell() {
        // Cancel repeats the left-button path exactly, with the same statistic codes.
        StatReporter.reportSTInfo(new STInfoV2(
                2044, "03_001", AstApp.getCurrentActivity()
                        .getActivityPageId(), "-1", 200));
        InstallManager
                .reportTempRootPopup(1,
                        bean.taskType == 1 ? 0
                                : 1);
        if (bean.taskType == 1) {
            InstallUninstallQueue.getInstance().addTask(bean);
        } else if (bean.taskType == -1) {
            if (bean.autoInstall) {
                owner.eventDispatcher.sendMessage(owner.eventDispatcher
                        .obtainMessage(
                                1024,
                                bean.packageName));
                InstallUninstallUtil.startUninstallActivity(bean.packageName);
            }
        }
    }
}
