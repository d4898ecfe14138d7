package com.tencent.downloadsdk;

/**
 * One byte range of a file, fetched by one SegmentTask and saved so that a download resumes from
 * where each range stopped.
 */
public class DownloadSegment {
    public long segId;
    public String taskId;
    /** Offset in the file where this range starts. */
    public long startOffset;
    /** Length of the range in bytes. */
    public long size;
    /** Bytes of this range already written to the file. */
    public volatile long receivedLength;
    /** Bytes of this range handed to the writer, written or not. */
    public long queuedLength;
    public String url;
    public String filePath;
    public volatile boolean active;
    public long lastReportTime;
    /** Time spent reading from the network, in ms, and the number of reads. */
    public long readTime;
    public int readCount;

    public DownloadSegment(String taskId, long segId, long startOffset, long size, long receivedLength) {
        this.taskId = taskId;
        this.segId = segId;
        this.startOffset = startOffset;
        this.size = size;
        this.receivedLength = receivedLength;
    }

    /** Readies the segment for a new fetch from what is already written. */
    public void prepare() {
        queuedLength = receivedLength;
        lastReportTime = 0;
        readTime = 0;
        readCount = 0;
    }

    public boolean isFinished() {
        return receivedLength >= size;
    }
}
