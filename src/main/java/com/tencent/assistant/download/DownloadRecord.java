package com.tencent.assistant.download;

/**
 * A download started from outside the app: its ticket, the key (package) it was asked for, and
 * where the request came from (kept in the versionCode and chanelId columns).
 */
public class DownloadRecord {
    public String downloadTicket;
    public String packageName;
    public int versionCode;
    public int chanelId;

    public DownloadRecord() {
    }

    public DownloadRecord(String downloadTicket, String packageName, int from, int scene) {
        this.downloadTicket = downloadTicket;
        this.packageName = packageName;
        this.versionCode = from;
        this.chanelId = scene;
    }
}
