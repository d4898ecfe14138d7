package com.tencent.assistantv2.model;

/**
 * A book the reader plug-in downloads: what it is, how many chapters are down, and its download status.
 */
public class BookDownloadInfo {
    public String name;
    public String desc;
    public String author;
    public String bookId;
    public String coverUrl;
    public int downChapCount;
    public int downStatus;
    public int isFinish;
    public long createTime;
    public long finishTime;
    public String extraParams;
    public long resourceId;
    public long resourceVersion;
}
