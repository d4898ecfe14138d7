package com.tencent.downloadsdk.report;

/**
 * How one segment's fetch went, kept for the task's report.
 */
public class SegmentReportInfo {
    public long segId;
    public long beginTime;
    public long endTime;
    public long receivedLength;
    public int resultCode;

    @Override
    public String toString() {
        return segId + ":" + beginTime + "+" + endTime + "+" + receivedLength + "+" + resultCode;
    }
}
