/*
 * Gathers cached statistics records from the local StDataTable and turns them into upload items.
 * collectCachedLogs asks the table which record types are present and builds one StatReportItem
 * per type through buildReportItem. It appends each item to the caller's list and returns the row
 * ids of every record used, so the caller can pass them to deleteLogs afterwards. Each built batch
 * is also handed, still unpacked, to the optional callback. Install logs are loaded separately
 * from AppInstallStManager.
 */
package com.tencent.assistantv2.st;

import com.tencent.assistant.db.table.StDataBundle;
import com.tencent.assistant.db.table.StDataTable;
import com.tencent.assistant.protocol.jce.StatReportItem;
import com.tencent.assistant.st.StatData;
import com.tencent.assistant.st.StatUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.business.AppInstallStManager;

import java.util.ArrayList;
import java.util.List;

public class StatCacheLoader {

    /**
     * Optional; while null, collectCachedLogs builds items without sending any batch
     * notifications.
     */
    private CacheCallback callback = null;

    public void setCallback(CacheCallback cb) {
        this.callback = cb;
    }

    /**
     * Fills the caller's list in place; when items is null nothing is read and an empty id list is
     * returned.
     */
    public List<Long> collectCachedLogs(ArrayList<StatReportItem> items) {
        XLog.d("logReport", "**** loadLogFromCache");
        List<Long> ids = new ArrayList();
        if (items != null) {
            List<Integer> types = StDataTable.getInstance().getDistinctTypes();
            if (types != null) {
                for (Integer intValue : types) {
                    Integer type = intValue;
                    if (type != null) {
                        // A type is skipped when buildReportItem returns null, which happens when
                        // the network check fails, the threshold is negative or the type has no
                        // blobs.
                        StatData data = buildReportItem((byte) type.intValue());
                        if (data != null) {
                            items.add(data.item);
                            ids.addAll(data.reportTimes);
                            if (this.callback != null) {
                                this.callback.onSendDataBatch((byte) type.intValue(), data.extraBytes);
                            }
                        }
                    }
                }
            }
        }
        return ids;
    }

    public ArrayList<StatReportItem> loadInstallLogs() {
        XLog.d("reportSTInstall", "**** loadInstallLogFromCache");
        return AppInstallStManager.getInstance().loadInstallLogFromDb();
    }

    public StatData buildReportItem(byte type) {
        StatData statData = null;
        // The threshold is passed to getDataBundle, and a negative value turns the whole type off
        // before the table is queried.
        int threshold = StatConfigHelper.getThreshold(type);
        if (StatUtils.isNetworkAllowed(StatConfigHelper.getMaxCount(type)) && threshold >= 0) {
            StDataBundle bundle = StDataTable.getInstance().getDataBundle(type, threshold);
            if (!(bundle == null || bundle.blobs == null || bundle.blobs.size() == 0)) {
                StatReportItem item = new StatReportItem();
                item.type = type;
                // data carries all blobs packed into one array, while extraBytes keeps them
                // unpacked for the callback.
                item.data = StatUtils.packByteArrays(bundle.blobs);
                item.flag = StatConfigHelper.getDefaultFlag();
                statData = new StatData();
                statData.item = item;
                // reportTimes holds the bundle's row ids, which collectCachedLogs collects so
                // those rows can be deleted later.
                statData.reportTimes = bundle.ids;
                statData.extraBytes = bundle.blobs;
            }
        }
        return statData;
    }

    /**
     * Takes the id list returned by collectCachedLogs.
     */
    public void deleteLogs(List<Long> ids) {
        StDataTable.getInstance().deleteDataByIds(ids);
    }
}
