package com.qq.AppService;

import com.tencent.assistant.AppConst;

/**
 * Both callbacks are empty; the dialog takes no action on cancel or button press.
 */
class LaunchFailedDialog extends AppConst.OneBtnDialogInfo {
    final AppLaunchClickListener clickListener;

    LaunchFailedDialog(AppLaunchClickListener appLaunchClickListener) {
        this.clickListener = appLaunchClickListener;
    }

    @Override // com.tencent.assistant.AppConst.OneBtnDialogInfo
    public void onCancell() {
    }

    @Override // com.tencent.assistant.AppConst.OneBtnDialogInfo
    public void onBtnClick() {
    }
}
