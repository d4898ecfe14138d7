/*
 * Mutable progress record that DownloadInfo holds and clones; the constructor zeroes the counters
 * and sets speedText to "0KB/S", leaving priority null until it is set.
 */
package com.tencent.assistant.download;

import com.tencent.downloadsdk.DownloadTask;

/**
 * Tracks the progress of a download task: transferred bytes, speed text,
 * priority and the last reported percent.
 */
public final class DownloadProgressInfo implements Cloneable {

    public long downloadedBytes;
    public long totalBytes;
    public String speedText;
    public long startTime;
    public int percent;
    public DownloadTask.PRIORITY priority;

    public DownloadProgressInfo() {
        this.downloadedBytes = 0L;
        this.totalBytes = 0L;
        this.speedText = "0KB/S";
        this.startTime = 0L;
        this.percent = 0;
    }

    @Override
    public DownloadProgressInfo clone() {
        DownloadProgressInfo copy = null;
        try {
            copy = (DownloadProgressInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }
}
