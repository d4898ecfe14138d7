package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Server-sent smart card settings, delivered through the get-setting response.
 */
public final class SmartCardCfgList extends JceStruct {
    static ArrayList<SmartCardCfg> cache_cfgs;

    public ArrayList<SmartCardCfg> cfgs = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardCfgList)) {
            return false;
        }
        SmartCardCfgList other = (SmartCardCfgList) obj;
        return JceUtil.equals(this.cfgs, other.cfgs);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.cfgs != null) {
            _os.write(this.cfgs, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_cfgs == null) {
            cache_cfgs = new ArrayList<>(Collections.singletonList(new SmartCardCfg()));
        }
        this.cfgs = (ArrayList) _is.read(cache_cfgs, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cfgs, "cfgs");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.cfgs, false);
    }
}
