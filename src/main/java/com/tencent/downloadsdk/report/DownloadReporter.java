package com.tencent.downloadsdk.report;

import com.tencent.beacon.event.UserAction;
import com.tencent.downloadsdk.DownloadSettingInfo;

import java.util.HashMap;

/**
 * Sends the statistics of a finished, paused, canceled or failed task as one "TMDownloadSDK"
 * event.
 */
public class DownloadReporter {

    /**
     * stat1 to stat3 are the three timing or speed values of the caller; code is the task's
     * result code and taskResult the kind of ending (0 success, 1 failure, 2 stopped).
     */
    public static void report(String key, ReportData data, DownloadSettingInfo settings, String filePath, long fileLength,
            long receivedLength, long stat1, long stat2, long stat3, byte[] errorData, int code, int taskResult) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (data != null) {
            data.result = code;
            data.taskResult = taskResult;
            params.putAll(data.snapshot());
            params.put("B111", data.appId + "," + data.apkId + "," + data.taskType);
            params.put("B112", data.fromScratch ? "1" : "0");
            StringBuilder segments = new StringBuilder();
            for (SegmentReportInfo info : data.segmentStats.values()) {
                segments.append(info).append(';');
            }
            params.put("B113", segments.toString());
        }
        params.put("B110", key);
        params.put("B114", filePath + "," + fileLength + "," + receivedLength);
        params.put("B115", stat1 + "," + stat2 + "," + stat3);
        params.put("B120", "" + code);
        if (errorData != null) {
            params.put("B122", "" + errorData.length);
        }
        if (settings == null || settings.reportEnabled) {
            UserAction.onUserAction("TMDownloadSDK", code == 0, stat1, receivedLength, params, true);
        }
    }
}
