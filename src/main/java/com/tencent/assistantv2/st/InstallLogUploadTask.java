/*
 * Runnable that loads cached install log items from the owner's cache loader and sends them all in
 * one report. It then puts each item into the owner's pendingItems under the returned sequence,
 * marked as flushed, which onReportFinish reads back when the report fails. Nothing is sent for a
 * null or empty list.
 */
package com.tencent.assistantv2.st;

import com.tencent.assistant.protocol.jce.StatReportItem;
import com.tencent.assistant.st.StatData;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

class InstallLogUploadTask implements Runnable {

 final StatReporter owner;

 InstallLogUploadTask(StatReporter statReporter) {
  this.owner = statReporter;
 }

    @Override
    public void run() {
        ArrayList<StatReportItem> loadedList = this.owner.stQueue.loadInstallLogs();
        if (loadedList != null && loadedList.size() > 0) {
            XLog.d("reportSTInstall", "实时系统安装日志的上报");
            int seq = this.owner.stSender.reportStats(loadedList);
            if (this.owner.pendingItems != null) {
                for (StatReportItem item : loadedList) {
                    StatData info = new StatData();
                    info.item = item;
                    info.isFlushed = true;
                    this.owner.pendingItems.put(seq, info);
                }
            }
        }
    }

}
