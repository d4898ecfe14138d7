package com.tencent.assistant.localres.model;

/**
 * A ringtone file on the device.
 */
public class LocalRing extends LocalMedia {
    public long size;
    public int duration;
}
