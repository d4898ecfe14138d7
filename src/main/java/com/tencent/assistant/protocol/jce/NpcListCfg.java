package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Server-sent npc list settings, delivered through the get-setting response.
 */
public final class NpcListCfg extends JceStruct {
    static ArrayList<NpcCfg> cache_npcCfgList;

    public ArrayList<NpcCfg> npcCfgList = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NpcListCfg)) {
            return false;
        }
        NpcListCfg other = (NpcListCfg) obj;
        return JceUtil.equals(this.npcCfgList, other.npcCfgList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.npcCfgList != null) {
            _os.write(this.npcCfgList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_npcCfgList == null) {
            cache_npcCfgList = new ArrayList<>(Collections.singletonList(new NpcCfg()));
        }
        this.npcCfgList = (ArrayList) _is.read(cache_npcCfgList, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.npcCfgList, "npcCfgList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.npcCfgList, false);
    }
}
