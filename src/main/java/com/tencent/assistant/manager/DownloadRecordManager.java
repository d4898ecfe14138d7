/*
 * Keeps an in-memory list of download records that mirrors a persistent mapping table. The
 * constructor loads every stored mapping into the list. add writes a new record to both the list
 * and the table, and removeTicket deletes from both. Records are matched case-insensitively on
 * packageName, with exact matches on versionCode and chanelId.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.db.table.DownloadOuterMappingTable;
import com.tencent.assistant.download.DownloadRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadRecordManager {
    private static DownloadRecordManager instance = null;
    /**
     * Wrapped in Collections.synchronizedList, so each single get, add or remove call is
     * serialized.
     */
    private List<DownloadRecord> entries;
    private DownloadOuterMappingTable table;

    public static synchronized DownloadRecordManager getInstance() {
        DownloadRecordManager downloadRecordManager;
        synchronized (DownloadRecordManager.class) {
            if (instance == null) {
                instance = new DownloadRecordManager();
            }
            downloadRecordManager = instance;
        }
        return downloadRecordManager;
    }

    private DownloadRecordManager() {
        init();
    }

    private void init() {
        this.entries = Collections.synchronizedList(new ArrayList<>());
        this.table = new DownloadOuterMappingTable();
        // A null or empty result from the table leaves the list empty rather than failing.
        List<DownloadRecord> records = this.table.queryAllMappings();
        if (records != null && !records.isEmpty()) {
            this.entries.addAll(records);
        }
    }

    /**
     * Returns false at once for a null or empty key, and otherwise scans linearly. For example,
     * key "com.a" with from 5 and scene 2 matches a record holding packageName "COM.A",
     * versionCode 5 and chanelId 2.
     */
    public boolean contains(String downloadKey, int from, int targetScene) {
        if (TextUtils.isEmpty(downloadKey)) {
            return false;
        }
        for (DownloadRecord record : this.entries) {
            if (downloadKey.equalsIgnoreCase(record.packageName) && from == record.versionCode && targetScene == record.chanelId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when ticketId is non-empty and no matching record exists yet. The record
     * goes into memory before it is persisted, and a duplicate leaves both stores untouched.
     */
    public boolean add(String ticketId, String downloadKey, int from, int scene) {
        boolean z = false;
        if (!TextUtils.isEmpty(ticketId)) {
            if (!contains(downloadKey, from, scene)) {
                DownloadRecord tmpRe = new DownloadRecord(ticketId, downloadKey, from, scene);
                if (!contains(downloadKey, from, scene)) {
                    this.entries.add(tmpRe);
                    this.table.saveMapping(tmpRe);
                    z = true;
                }
            }
        }
        return z;
    }

    /**
     * Returns false when ticketId is empty, the list is empty, or no record carries that ticket in
     * memory; in those cases the table is not touched.
     */
    public boolean removeTicket(String ticketId) {
        boolean z = false;
        if (!TextUtils.isEmpty(ticketId) && !this.entries.isEmpty()) {
            ArrayList<Integer> delList = new ArrayList<>();
            // Collects every index whose downloadTicket equals ticketId ignoring case. For
            // example, matches at indices 1 and 3 are then removed as 3, then 1.
            for (int i = 0; i < this.entries.size(); i++) {
                if (ticketId.equalsIgnoreCase(this.entries.get(i).downloadTicket)) {
                    delList.add(Integer.valueOf(i));
                }
            }
            if (!delList.isEmpty()) {
                // remove from the back so the collected indices stay valid
                for (int i2 = delList.size() - 1; i2 >= 0; i2--) {
                    this.entries.remove(delList.get(i2).intValue());
                }
                // Called once per ticket after all in-memory matches are gone.
                this.table.deleteMapping(ticketId);
                z = true;
            }
        }
        return z;
    }
}
