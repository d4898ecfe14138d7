/*
 * Chooses which NPC config to show and counts how often each has been shown, in a record table
 * keyed by npcId. fetchNpcCfg picks from the server-supplied list, and updateCfg re-checks a
 * single config later. Both set the available flag that isAvailable returns. A config is usable
 * only inside its time window and while its stored show count is below its showTime.
 */
package com.tencent.assistant.npc;

import com.tencent.assistant.db.table.OperationEntryRecordTable;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.protocol.jce.NpcCfg;
import com.tencent.assistant.protocol.jce.NpcListCfg;
import com.tencent.assistant.st.StatUtils;

import java.util.List;

public class NpcConfigManager {
    private static NpcConfigManager instance = null;
    private boolean available = false;
    private OperationEntryRecordTable npcTable = new OperationEntryRecordTable();

    /**
     * Lazily creates the one shared instance under the class lock.
     */
    public static synchronized NpcConfigManager getInstance() {
        NpcConfigManager npcConfigManager;
        synchronized (NpcConfigManager.class) {
            if (instance == null) {
                instance = new NpcConfigManager();
            }
            npcConfigManager = instance;
        }
        return npcConfigManager;
    }

    private NpcConfigManager() {
    }

    public NpcCfg fetchNpcCfg() {
        NpcCfg bestNpcCfg;
        NpcListCfg cfg = AppSingletonManager.getInstance().getNpcCfg();
        if (cfg != null) {
            bestNpcCfg = pickBestCfg(cfg.npcCfgList);
        } else {
            bestNpcCfg = null;
        }
        this.available = bestNpcCfg != null;
        return bestNpcCfg;
    }

    public boolean updateCfg(NpcCfg cfg) {
        boolean z = true;
        if (!isUsable(cfg)) {
            z = false;
        }
        this.available = z;
        return this.available;
    }

    public boolean isAvailable() {
        return this.available;
    }

    private boolean isUsable(NpcCfg cfg) {
        return cfg != null && isInTimeRange(cfg) && !isExhausted(cfg);
    }

    /**
     * A click stores 0. A show stores the stored count plus one, so with 2 stored the next show
     * writes 3.
     */
    public void recordShow(NpcCfg cfg, boolean isClicked) {
        int showTime = 0;
        if (!isClicked) {
            showTime = this.npcTable.queryShowTime(cfg.npcId) + 1;
        }
        this.npcTable.insertRecord(cfg.npcId, showTime);
    }

    private NpcCfg pickBestCfg(List<NpcCfg> list) {
        NpcCfg best = null;
        if (list == null || list.size() == 0) {
            return null;
        }
        for (NpcCfg item : list) {
            // Keeps the usable item with the largest npcId, and a tie keeps the earlier item; for
            // usable ids 3, 7 and 5, id 7 wins. The time check runs first, so every non-null item
            // is checked and cleaned up.
            if (!(item == null || !isInTimeRange(item) || (best != null && best.npcId >= item.npcId) || isExhausted(item))) {
                best = item;
            }
        }
        return best;
    }

    private boolean isInTimeRange(NpcCfg cfg) {
        boolean res;
        if (cfg == null) {
            res = false;
        } else {
            long now = StatUtils.getServerTime();
            // Both ends of the window are excluded: with start 100 and end 200, a server time of
            // 200 is out of range.
            if (cfg.startTime >= now || cfg.endTime <= now) {
                res = false;
            } else {
                res = true;
            }
        }
        // A config outside its window has its stored show record deleted.
        if (!res && cfg != null) {
            this.npcTable.deleteRecord(cfg.npcId);
        }
        return res;
    }

    private boolean isExhausted(NpcCfg cfg) {
        // A null config counts as exhausted. With showTime 3 and 3 stored shows, the config is
        // exhausted.
        if (cfg == null || this.npcTable.queryShowTime(cfg.npcId) >= cfg.showTime) {
            return true;
        }
        return false;
    }
}
