package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Statistics record for std report, serialized into the reports the client uploads.
 */
public final class StatStdReport extends JceStruct {
    public String a = "";
    public String f = "";
    public String c = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatStdReport)) {
            return false;
        }
        StatStdReport other = (StatStdReport) obj;
        return JceUtil.equals(this.a, other.a) && JceUtil.equals(this.f, other.f)
                && JceUtil.equals(this.c, other.c);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.a != null) {
            _os.write(this.a, 0);
        }
        if (this.f != null) {
            _os.write(this.f, 1);
        }
        if (this.c != null) {
            _os.write(this.c, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.a = _is.readString(0, false);
        this.f = _is.readString(1, false);
        this.c = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.a, "a");
        _ds.display(this.f, "f");
        _ds.display(this.c, "c");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.a, true);
        _ds.displaySimple(this.f, true);
        _ds.displaySimple(this.c, false);
    }
}
