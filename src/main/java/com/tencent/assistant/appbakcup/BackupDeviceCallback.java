package com.tencent.assistant.appbakcup;

import com.tencent.assistant.protocol.jce.BackupDevice;

/**
 * Told which backup device the user picked from the device list.
 */
public interface BackupDeviceCallback {
    void onDeviceSelected(BackupDevice device, int position);
}
