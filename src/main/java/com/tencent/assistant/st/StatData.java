/*
 * A mutable record holding one stat item, the times it was reported, any extra byte payloads and
 * whether it has been flushed.
 */
package com.tencent.assistant.st;

import com.tencent.assistant.protocol.jce.StatReportItem;

import java.util.List;

public class StatData {
    public StatReportItem item;
    public List<Long> reportTimes;
    public List<byte[]> extraBytes = null;
    public boolean isFlushed = false;
}
