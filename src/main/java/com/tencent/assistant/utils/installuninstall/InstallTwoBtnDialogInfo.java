package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.AppConst;

/**
 * A two-button install dialog of InstallUninstallDialogManager, carrying the task it asks about.
 */
abstract class InstallTwoBtnDialogInfo extends AppConst.TwoBtnDialogInfo {
    final InstallUninstallDialogManager manager;
    InstallUninstallTaskBean taskBean;

    InstallTwoBtnDialogInfo(InstallUninstallDialogManager manager) {
        this.manager = manager;
    }
}
