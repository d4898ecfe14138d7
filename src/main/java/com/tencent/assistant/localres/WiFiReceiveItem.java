package com.tencent.assistant.localres;

/**
 * A file received over Wi-Fi: what it is, where it is saved, and how much of it has arrived
 * (mReceiveState 0 receiving, 1 received).
 */
public class WiFiReceiveItem {
    public String mFileId;
    public String mFileName;
    public String mFilePath;
    public long mFileSize;
    public long mReceiveSize;
    public int mReceiveState;
    /** 0 image, 1 video, 2 other file. */
    public int mFileType;
    public int mImageType;
}
