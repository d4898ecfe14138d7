package com.tencent.downloadsdk;

import java.util.List;

/**
 * A download task as the SDK's database keeps it.
 */
public class TaskRecord {
    public int taskType;
    public String ticketId;
    public List<String> urls;
    public int status;
    public int priority;
    public String saveDir;
    public String fileName;
    public long totalLength;
    public long receivedLength;
    public long fileTime;
}
