package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Server-sent CS protocol settings, delivered through the get-setting response.
 */
public final class CSProtocolCfg extends JceStruct {
    public int updatePeriod = 0;
    public int eventCausePeriod = 0;
    public int failNotTryPeriod = 0;
    public boolean logSt = false;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CSProtocolCfg)) {
            return false;
        }
        CSProtocolCfg other = (CSProtocolCfg) obj;
        return JceUtil.equals(this.updatePeriod, other.updatePeriod)
                && JceUtil.equals(this.eventCausePeriod, other.eventCausePeriod)
                && JceUtil.equals(this.failNotTryPeriod, other.failNotTryPeriod)
                && JceUtil.equals(this.logSt, other.logSt);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.updatePeriod, 0);
        _os.write(this.eventCausePeriod, 1);
        _os.write(this.failNotTryPeriod, 2);
        _os.write(this.logSt, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.updatePeriod = _is.read(this.updatePeriod, 0, false);
        this.eventCausePeriod = _is.read(this.eventCausePeriod, 1, false);
        this.failNotTryPeriod = _is.read(this.failNotTryPeriod, 2, false);
        this.logSt = _is.read(this.logSt, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.updatePeriod, "updatePeriod");
        _ds.display(this.eventCausePeriod, "eventCausePeriod");
        _ds.display(this.failNotTryPeriod, "failNotTryPeriod");
        _ds.display(this.logSt, "logSt");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.updatePeriod, true);
        _ds.displaySimple(this.eventCausePeriod, true);
        _ds.displaySimple(this.failNotTryPeriod, true);
        _ds.displaySimple(this.logSt, false);
    }
}
