package com.tencent.assistant.appbakcup;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.protocol.jce.BackupApp;
import com.tencent.assistant.protocol.jce.BackupDevice;
import com.tencent.assistant.protocol.jce.GetBackupAppsRequest;
import com.tencent.assistant.protocol.jce.GetBackupAppsResponse;
import com.tencent.assistant.protocol.jce.GetBackupDeviceListRequest;
import com.tencent.assistant.protocol.jce.GetBackupDeviceListResponse;

import java.util.ArrayList;

/**
 * Asks the server for the devices it keeps an app backup of, and for the apps of one of them.
 */
public class BackupEngine extends BaseEngine<BackupCallback> {

    public int requestDevices() {
        return send(new GetBackupDeviceListRequest());
    }

    public int requestApps(BackupDevice device) {
        GetBackupAppsRequest request = new GetBackupAppsRequest();
        request.phoneGuid = device.phoneGuid;
        return send(request);
    }

    @Override
    protected void onRequestSuccessed(int seqId, JceStruct request, JceStruct response) {
        if (response instanceof GetBackupDeviceListResponse) {
            final ArrayList<BackupDevice> devices = ((GetBackupDeviceListResponse) response).deviceList;
            notifyDataChangedInMainThread(new CallbackHelper.Caller<BackupCallback>() {
                @Override
                public void call(BackupCallback callback) {
                    callback.onDevicesLoaded(devices != null ? devices : new ArrayList<BackupDevice>());
                }
            });
        } else if (response instanceof GetBackupAppsResponse) {
            final ArrayList<BackupApp> apps = ((GetBackupAppsResponse) response).appList;
            notifyDataChangedInMainThread(new CallbackHelper.Caller<BackupCallback>() {
                @Override
                public void call(BackupCallback callback) {
                    callback.onAppsLoaded(apps != null ? apps : new ArrayList<BackupApp>());
                }
            });
        }
    }

    @Override
    protected void onRequestFailed(int seqId, final int errorCode, JceStruct request, JceStruct response) {
        notifyDataChangedInMainThread(new CallbackHelper.Caller<BackupCallback>() {
            @Override
            public void call(BackupCallback callback) {
                callback.onLoadFailed(errorCode);
            }
        });
    }
}
