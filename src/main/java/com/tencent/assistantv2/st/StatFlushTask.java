package com.tencent.assistantv2.st;

import com.tencent.assistant.protocol.jce.StatReportItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Has every manager store what it holds, then sends all stored records in one report. The row ids go under
 * the report's sequence, so they are deleted only when the report succeeds.
 */
class StatFlushTask implements Runnable {

    final StatReporter owner;

    StatFlushTask(StatReporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.flushAll();
        ArrayList<StatReportItem> items = new ArrayList<StatReportItem>();
        List<Long> ids = this.owner.stQueue.collectCachedLogs(items);
        if (items.size() > 0) {
            int seq = this.owner.stSender.reportStats(items);
            this.owner.pendingReportIds.put(seq, ids);
        }
    }
}
