package com.tencent.assistant.localres.model;

/**
 * The network traffic an app version used since a boot, between two measurements.
 */
public class LocalAppTraffic {
    public String packageName;
    public int versionCode;
    /** The app's user id, whose counter the traffic is read from. */
    public int uid;
    /** Bytes used in this record. */
    public long traffic;
    /** The app's traffic counter when this record started. */
    public long startTraffic;
    public long startTime;
    public long endTime;
    /** When the device booted; a new boot starts a new record. */
    public long bootTime;
    /** 1 once the record was reported. */
    public int flag;
}
