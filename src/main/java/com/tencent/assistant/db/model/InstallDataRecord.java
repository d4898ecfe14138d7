package com.tencent.assistant.db.model;

/**
 * One stored install statistic: which app and version was installed when, and the encoded report.
 */
public class InstallDataRecord {

    public long id;
    public int type;
    public String packageName;
    public int versionCode;
    public long installTime;
    public byte[] data;
}
