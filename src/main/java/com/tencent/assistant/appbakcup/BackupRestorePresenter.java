package com.tencent.assistant.appbakcup;

import android.content.Context;
import android.widget.Toast;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.BackupApp;
import com.tencent.assistant.protocol.jce.BackupDevice;
import com.tencent.assistantv2.st.model.StatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Restores an app backup: lists the devices the server keeps a backup of, then the apps of the
 * one picked, and downloads the apps ticked there.
 */
public class BackupRestorePresenter implements BackupPresenter, BackupDeviceCallback, BackupCallback {
    /** The page of the backed-up app list, as its confirm statistics name it. */
    private static final int SCENE = 20101201;

    private final Context context;
    private final BackupEngine engine = new BackupEngine();
    private DeviceListDialog deviceDialog;

    public BackupRestorePresenter(Context context) {
        this.context = context;
        engine.register(this);
    }

    public void start() {
        engine.requestDevices();
    }

    @Override
    public void onDevicesLoaded(ArrayList<BackupDevice> devices) {
        deviceDialog = new DeviceListDialog(context);
        deviceDialog.setAdapter(new BackupDeviceAdapter(context, devices, this));
        deviceDialog.show();
    }

    @Override
    public void onDeviceSelected(BackupDevice device, int position) {
        engine.requestApps(device);
    }

    @Override
    public void onAppsLoaded(ArrayList<BackupApp> apps) {
        if (deviceDialog != null) {
            deviceDialog.dismiss();
        }
        BackupApplistDialog dialog = new BackupApplistDialog(context);
        dialog.adapter = new BackupAppListAdapter(context, apps, dialog);
        dialog.totalCount = apps.size();
        dialog.presenter = this;
        dialog.show();
    }

    @Override
    public void onLoadFailed(int errorCode) {
        Toast.makeText(context, R.string.download_check_network, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConfirm(List<BackupApp> apps) {
        List<SimpleAppModel> models = new ArrayList<SimpleAppModel>();
        for (BackupApp app : apps) {
            models.add(AppModelHelper.bakcup2SimpleModel(app));
        }
        DownloadUiManager.getInstance().startBatchDownload(models, new StatInfo(0L, SCENE, 0L, null, 0L));
    }
}
