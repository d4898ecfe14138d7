package com.tencent.downloadsdk;

/**
 * The tunable limits of the download SDK: threads, segments, retries, timeouts and reporting.
 */
public class DownloadSettingInfo {
    /** Seconds. */
    public int connectTimeout = 30;
    /** Seconds. */
    public int readTimeout = 30;
    public int probeRetryCount = 3;
    public int maxRedirectCount = 5;
    public int threadCount = 3;
    public int segmentCount = 3;
    public long minSegmentSize = 64 * 1024;
    public int segmentRetryCount = 3;
    public int maxRunningTasks = 2;
    /** Bytes received between two progress saves. */
    public long progressNotifyStep = 256 * 1024;
    public boolean reportEnabled = true;

    public static DownloadSettingInfo getDefault() {
        return new DownloadSettingInfo();
    }
}
