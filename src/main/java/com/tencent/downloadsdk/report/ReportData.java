package com.tencent.downloadsdk.report;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The statistics gathered while one task downloads, as named values (B99, B101, ...), sent at its
 * end by DownloadReporter.
 */
public class ReportData {
    public final String key;
    public long appId;
    public long apkId;
    public int taskType;
    public boolean fromScratch;
    public HashMap<String, String> headers = new HashMap<String, String>();
    public int result;
    public int taskResult;
    public Map<Long, SegmentReportInfo> segmentStats = new ConcurrentHashMap<Long, SegmentReportInfo>();
    final Map<String, String> values = new LinkedHashMap<String, String>();

    public ReportData(String key) {
        this.key = key;
    }

    public synchronized void setValue(String name, String value) {
        values.put(name, value);
    }

    /** With append the value is added after any earlier one, separated by ";". */
    public synchronized void addValue(String name, String value, boolean append) {
        String old = values.get(name);
        values.put(name, append && old != null ? old + ";" + value : value);
    }

    public synchronized void setResultCode(int code) {
        result = code;
    }

    synchronized Map<String, String> snapshot() {
        return new HashMap<String, String>(values);
    }
}
