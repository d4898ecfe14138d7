/*
 * Builds one app-uninstall statistics record per report and stores it at once in StDataTable under
 * type 10. reportUninstall fills a new StatAppUnInstall with the given type, count and app list,
 * the server time and scene 2010. saveUninstall then serializes and inserts it and sets the field
 * to null, so a later flush finds nothing to write.
 */
package com.tencent.assistantv2.st.business;

import com.tencent.assistant.db.table.StDataTable;
import com.tencent.assistant.protocol.jce.StatAppInfo;
import com.tencent.assistant.protocol.jce.StatAppUnInstall;
import com.tencent.assistant.st.StatUtils;
import com.tencent.assistant.utils.JceSerializer;

import java.util.ArrayList;

public class UninstallSTManager extends BaseSTManagerV2 {
    private StatAppUnInstall uninstallInfo = null;

    /**
     * If flush runs before any report, this default record is what gets passed to saveUninstall.
     */
    public UninstallSTManager() {
        this.uninstallInfo = new StatAppUnInstall();
    }

    @Override
    public byte getSTType() {
        return 10;
    }

    @Override
    public void flush() {
        // Stores the current record only if it has not been stored yet.
        saveUninstall();
    }

    public void reportUninstall(short type, short count, ArrayList<StatAppInfo> appList) {
        this.uninstallInfo = new StatAppUnInstall();
        this.uninstallInfo.type = type;
        this.uninstallInfo.count = count;
        // Each report starts from a fresh record, so hasCount is false unless count is positive.
        if (this.uninstallInfo.count > 0) {
            this.uninstallInfo.hasCount = true;
        }
        this.uninstallInfo.timestamp = StatUtils.getServerTime();
        this.uninstallInfo.scene = 2010;
        this.uninstallInfo.appList = appList;
        saveUninstall();
    }

    private void saveUninstall() {
        if (this.uninstallInfo != null) {
            byte[] data = JceSerializer.serializeJceStruct(this.uninstallInfo);
            // An empty serialization is not inserted, but the field is cleared in both cases.
            if (data.length > 0) {
                StDataTable.getInstance().insert(getSTType(), data);
            }
            this.uninstallInfo = null;
        }
    }
}
