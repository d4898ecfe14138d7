package com.tencent.downloadsdk;

import com.tencent.downloadsdk.report.SegmentReportInfo;

/**
 * What a SegmentTask tells the engine about its segment.
 */
public interface TaskListener {

    void onSegStarted(DownloadSegment seg);

    void onSegData(DownloadSegment seg, byte[] bytes, int len);

    void onSegSucceed(DownloadSegment seg);

    void onSegFailed(DownloadSegment seg, int errorCode, byte[] data, Throwable e);

    void onSegLengthMismatch(DownloadSegment seg, long total, String contentType);

    void onSegReport(DownloadSegment seg, String node, String record);

    void onSegStop(DownloadSegment seg);

    void onSegTerminated(DownloadSegment seg, SegmentReportInfo info, String report);
}
