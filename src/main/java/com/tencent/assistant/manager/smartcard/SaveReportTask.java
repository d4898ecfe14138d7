/*
 * Runnable that inserts one exposure record into the manager's report table on a worker thread;
 * saveReport creates one per record.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.ExposureRecord;

class SaveReportTask implements Runnable {
    final ExposureRecord report;
    final SmartCardManager src;

    SaveReportTask(SmartCardManager src, ExposureRecord report) {
        this.src = src;
        this.report = report;
    }

    @Override
    public void run() {
        this.src.reportTable.insertRecord(this.report);
    }
}
