package com.tencent.downloadsdk;

import com.tencent.downloadsdk.storage.dao.SegmentDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a file into segments, or takes back the segments saved by an earlier run, and hands out
 * the ones not yet finished.
 */
public class SegmentManager {
    private final List<DownloadSegment> segments = new ArrayList<DownloadSegment>();
    private int nextIndex = 0;

    public SegmentManager(String taskId, DownloadSettingInfo settings, long fileLength, UrlSelector urlSelector) {
        SegmentDao dao = new SegmentDao();
        List<DownloadSegment> saved = dao.queryByTaskId(taskId);
        long covered = 0;
        for (DownloadSegment seg : saved) {
            covered += seg.size;
        }
        if (!saved.isEmpty() && covered == fileLength) {
            segments.addAll(saved);
            return;
        }
        // No saved layout, or one for another file length: start again.
        dao.deleteByTaskId(taskId);
        long count = Math.max(1, Math.min(settings.segmentCount, fileLength / Math.max(1, settings.minSegmentSize)));
        long size = fileLength / count;
        for (int i = 0; i < count; i++) {
            long start = i * size;
            long length = (i == count - 1) ? fileLength - start : size;
            DownloadSegment seg = new DownloadSegment(taskId, i, start, length, 0);
            segments.add(seg);
            dao.save(seg);
        }
    }

    public long getReceivedLength() {
        long total = 0;
        for (DownloadSegment seg : segments) {
            total += seg.receivedLength;
        }
        return total;
    }

    /** The next segment that still has bytes to fetch, or null when none is left. */
    public synchronized DownloadSegment nextSegment() {
        while (nextIndex < segments.size()) {
            DownloadSegment seg = segments.get(nextIndex++);
            if (!seg.isFinished()) {
                return seg;
            }
        }
        return null;
    }
}
