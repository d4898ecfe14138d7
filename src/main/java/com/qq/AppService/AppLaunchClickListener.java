package com.qq.AppService;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;

class AppLaunchClickListener implements View.OnClickListener {
    final AstApp app;
    final InstallUninstallTaskBean task;

    AppLaunchClickListener(AstApp app, InstallUninstallTaskBean task) {
        this.app = app;
        this.task = task;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            this.app.floatView.setVisibility(View.GONE);
            Intent startMain = this.app.getPackageManager().getLaunchIntentForPackage(this.task.packageName);
            this.app.startActivity(startMain);
        } catch (Exception e) {
            AppConst.OneBtnDialogInfo oneBtnDialogInfo = new LaunchFailedDialog(this);
            oneBtnDialogInfo.titleRes = this.app.getResources().getString(2131362338);
            oneBtnDialogInfo.contentRes = this.app.getResources().getString(2131362340);
            oneBtnDialogInfo.btnTxtRes = this.app.getResources().getString(2131362341);
            DialogUtils.createOneBtnDialog(oneBtnDialogInfo);
        }
    }
}
