package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.AppConst;

/**
 * A one-button install dialog of InstallUninstallDialogManager, carrying the task it tells about.
 */
abstract class InstallOneBtnDialogInfo extends AppConst.OneBtnDialogInfo {
    final InstallUninstallDialogManager manager;
    InstallUninstallTaskBean taskBean;

    InstallOneBtnDialogInfo(InstallUninstallDialogManager manager) {
        this.manager = manager;
    }
}
