/*
 * Adapts engine callbacks to a DownloadTask, writing fields on the task and forwarding to its
 * notify methods, strategy or taskDao. onPrepare, onProgress, onDataReceived and onStop map to the
 * running, progress, failed and completed notifications. onResponse records length, URL and
 * referer, and onNetworkRecord appends new records and persists the whole list.
 */
package com.tencent.downloadsdk;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.downloadsdk.utils.DownloadLog;
import com.tencent.downloadsdk.utils.NetworkTypeHelper;

import java.util.ArrayList;

final class DownloadTaskListener implements TaskCallback {
    final DownloadTask task;

    DownloadTaskListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onPrepare() {
        task.notifyRunning();
    }

    /**
     * Pauses need no task update here.
     */
    @Override
    public void onIdle() {

    }

    @Override
    public void onDataReceived(int dataLen, byte[] data) {
        task.notifyFailed(dataLen, data);
    }

    @Override
    public void onProgress(long currentLen, double speed) {
        task.currentLength = currentLen;

        long now = SystemClock.elapsedRealtime();
        // throttle: only persist after enough new bytes or more than 50 ms
        if ((currentLen - task.lastReportLength) >= task.settings.progressNotifyStep || (now - task.lastReportTime) > 50) {
            task.lastReportLength = currentLen;
            task.lastReportTime = now;
            task.syncFileTime();
        }

        task.notifyProgress(speed);
    }

    @Override
    public void onResponse(long contentLength, String url, String referer, String filename) {
        task.savedLength = contentLength;
        task.url = url;
        task.referer = referer;
        // A server-supplied file name is used, and a state change notified, only when the task has
        // no name yet.
        if (TextUtils.isEmpty(task.fileName)) {
            task.fileName = filename;
            task.notifyStateChanged();
        }
        // Uses the first entry of urls, so that list must be non-empty here.
        task.notifyLength(task.urls.get(0), task.savedLength, true);
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onReport(String report) {
        if (task.currentStrategy != null) {
            task.currentStrategy.onTaskFileCreated(task.taskType, task.taskId, report);
        }
    }

    @Override
    public void onNetworkRecord(String reducedRecord, String fullRecord) {
        if (task.networkRecords == null) {
            task.networkRecords = new ArrayList<>();
        }

        NetworkRecord record = new NetworkRecord();
        record.networkType = NetworkTypeHelper.getNetworkType().ordinal();
        record.reducedRecord = reducedRecord;
        record.fullRecord = fullRecord;
        record.timestamp = System.currentTimeMillis();

        // Records equal under NetworkRecord's equality are skipped and nothing is written.
        // Otherwise the entire list is serialized and stored again.
        if (!task.networkRecords.contains(record)) {
            task.networkRecords.add(record);
            byte[] recordBytes = NetworkRecord.toBytes(task.networkRecords);
            task.taskDao.updateNetworkRecords(task.taskType, task.taskId, recordBytes);
        }
    }

    @Override
    public void onSaveFinished() {
        DownloadLog.info("DownloadTask", "onSaveFileTerminated:" + task);
        task.syncFileTime();
    }

    @Override
    public void onStop() {
        task.notifyCompleted();
    }
}
