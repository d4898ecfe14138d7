package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Server-sent timer settings, delivered through the get-setting response.
 */
public final class TimerCfg extends JceStruct {
    public int b = 0;
    public byte c = 0;
    public int type = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TimerCfg)) {
            return false;
        }
        TimerCfg other = (TimerCfg) obj;
        return JceUtil.equals(this.b, other.b) && JceUtil.equals(this.c, other.c)
                && JceUtil.equals(this.type, other.type);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.b, 0);
        _os.write(this.c, 1);
        _os.write(this.type, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.b = _is.read(this.b, 0, false);
        this.c = _is.read(this.c, 1, false);
        this.type = _is.read(this.type, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.b, "b");
        _ds.display(this.c, "c");
        _ds.display(this.type, "type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.b, true);
        _ds.displaySimple(this.c, true);
        _ds.displaySimple(this.type, false);
    }
}
