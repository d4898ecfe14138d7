package com.tencent.assistant.appbakcup;

import com.tencent.assistant.protocol.jce.BackupApp;
import com.tencent.assistant.protocol.jce.BackupDevice;

import java.util.ArrayList;

/**
 * Told on the UI thread what the server answered BackupEngine.
 */
public interface BackupCallback {
    void onDevicesLoaded(ArrayList<BackupDevice> devices);

    void onAppsLoaded(ArrayList<BackupApp> apps);

    void onLoadFailed(int errorCode);
}
