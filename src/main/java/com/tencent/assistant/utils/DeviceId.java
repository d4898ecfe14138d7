package com.tencent.assistant.utils;

/**
 * The device id sent with sign-in reports.
 */
public class DeviceId {

    public static String getId() {
        return DeviceInfo.getDeviceId();
    }
}
