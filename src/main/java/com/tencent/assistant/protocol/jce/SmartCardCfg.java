package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Server-sent smart card settings, delivered through the get-setting response.
 */
public final class SmartCardCfg extends JceStruct {
    public int cardType = 0;
    public boolean enabled = false;
    public int minShowNum = 0;
    public int period = 0;
    public int priority = 0;
    public int maxPeriod = 0;
    public int maxShowNum = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardCfg)) {
            return false;
        }
        SmartCardCfg other = (SmartCardCfg) obj;
        return JceUtil.equals(this.cardType, other.cardType)
                && JceUtil.equals(this.enabled, other.enabled)
                && JceUtil.equals(this.minShowNum, other.minShowNum)
                && JceUtil.equals(this.period, other.period)
                && JceUtil.equals(this.priority, other.priority)
                && JceUtil.equals(this.maxPeriod, other.maxPeriod)
                && JceUtil.equals(this.maxShowNum, other.maxShowNum);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.cardType, 0);
        _os.write(this.enabled, 1);
        _os.write(this.minShowNum, 2);
        _os.write(this.period, 3);
        _os.write(this.priority, 4);
        _os.write(this.maxPeriod, 5);
        _os.write(this.maxShowNum, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.cardType = _is.read(this.cardType, 0, false);
        this.enabled = _is.read(this.enabled, 1, false);
        this.minShowNum = _is.read(this.minShowNum, 2, false);
        this.period = _is.read(this.period, 3, false);
        this.priority = _is.read(this.priority, 4, false);
        this.maxPeriod = _is.read(this.maxPeriod, 5, false);
        this.maxShowNum = _is.read(this.maxShowNum, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cardType, "cardType");
        _ds.display(this.enabled, "enabled");
        _ds.display(this.minShowNum, "minShowNum");
        _ds.display(this.period, "period");
        _ds.display(this.priority, "priority");
        _ds.display(this.maxPeriod, "maxPeriod");
        _ds.display(this.maxShowNum, "maxShowNum");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.cardType, true);
        _ds.displaySimple(this.enabled, true);
        _ds.displaySimple(this.minShowNum, true);
        _ds.displaySimple(this.period, true);
        _ds.displaySimple(this.priority, true);
        _ds.displaySimple(this.maxPeriod, true);
        _ds.displaySimple(this.maxShowNum, false);
    }
}
