package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Statistics record for cost time, serialized into the reports the client uploads.
 */
public final class StatCostTime extends JceStruct {
    public int sceneId = 0;
    public long costTime = 0L;
    public byte netType = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatCostTime)) {
            return false;
        }
        StatCostTime other = (StatCostTime) obj;
        return JceUtil.equals(this.sceneId, other.sceneId)
                && JceUtil.equals(this.costTime, other.costTime)
                && JceUtil.equals(this.netType, other.netType);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.sceneId, 0);
        _os.write(this.costTime, 1);
        _os.write(this.netType, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sceneId = _is.read(this.sceneId, 0, false);
        this.costTime = _is.read(this.costTime, 1, false);
        this.netType = _is.read(this.netType, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sceneId, "sceneId");
        _ds.display(this.costTime, "costTime");
        _ds.display(this.netType, "netType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sceneId, true);
        _ds.displaySimple(this.costTime, true);
        _ds.displaySimple(this.netType, false);
    }
}
