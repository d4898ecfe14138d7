/*
 * Runnable that inserts one show or click record into the manager's show table on a worker thread;
 * saveShowRecord creates one per record.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.SmartCardItemState;

class SaveShowRecordTask implements Runnable {
    final SmartCardItemState showRecord;
    final SmartCardManager src;

    SaveShowRecordTask(SmartCardManager src, SmartCardItemState record) {
        this.src = src;
        this.showRecord = record;
    }

    @Override
    public void run() {
        this.src.showTable.insertRecord(this.showRecord);
    }
}
