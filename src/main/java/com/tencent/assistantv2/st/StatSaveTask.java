/*
 * Runnable posted by StatReporter.report that serializes the captured struct and stores the bytes
 * under its type in StDataTable, away from the caller's thread.
 */
package com.tencent.assistantv2.st;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.db.table.StDataTable;
import com.tencent.assistant.utils.JceSerializer;

class StatSaveTask implements Runnable {

    final StatReporter owner;

    final byte type;

    final JceStruct struct;

    StatSaveTask(StatReporter owner, byte type, JceStruct struct) {
        this.owner = owner;
        this.type = type;
        this.struct = struct;
    }

    @Override
    public void run() {
        StDataTable.getInstance().saveData(this.type, JceSerializer.serializeJceStruct(this.struct));
    }

}
