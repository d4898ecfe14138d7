package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.ExposureRecord;

/**
 * Inserts one exposure row. dispatchReports replays it at the next startup.
 */
class SaveReportTask implements Runnable {
    final ExposureRecord report;
    final SmartCardManager src;

    SaveReportTask(SmartCardManager src2, ExposureRecord report2) {
        this.src = src2;
        this.report = report2;
    }

    @Override
    public void run() {
        this.src.reportTable.insertRecord(this.report);
    }
}
