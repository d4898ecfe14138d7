package com.tencent.tmassistantsdk.report;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app-download SDK's report sender: it keeps the latest reports in memory and
 * sends nothing.
 */
public final class ReportSender {
    private static final int MAX_REPORTS = 200;
    private static final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();

    private ReportSender() {
    }

    public static synchronized void send(Context context, Map<String, String> args) {
        if (args == null) {
            return;
        }
        if (reports.size() >= MAX_REPORTS) {
            reports.remove(0);
        }
        reports.add(new HashMap<String, String>(args));
    }

    public static synchronized List<Map<String, String>> getReports() {
        return new ArrayList<Map<String, String>>(reports);
    }
}
