package com.tencent.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.installuninstall.InstallUninstallDialogManager;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;

/**
 * When the device runs low on storage, offers the space clean dialog.
 */
public class StorageLowReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction())) {
            return;
        }
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                InstallUninstallDialogManager manager = new InstallUninstallDialogManager();
                manager.setNeedWait(false);
                manager.showDialogForType(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.DOWNLOAD_SPACE_NOT_ENOUGH, new InstallUninstallTaskBean());
            }
        });
    }
}
