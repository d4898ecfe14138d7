package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Server-sent download settings, delivered through the get-setting response.
 */
public final class DownloadCfg extends JceStruct {
    public byte a = 0;
    public int b = 0;
    public int c = 0;
    public int d = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DownloadCfg)) {
            return false;
        }
        DownloadCfg other = (DownloadCfg) obj;
        return JceUtil.equals(this.a, other.a) && JceUtil.equals(this.b, other.b)
                && JceUtil.equals(this.c, other.c) && JceUtil.equals(this.d, other.d);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.a, 0);
        _os.write(this.b, 1);
        _os.write(this.c, 2);
        _os.write(this.d, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.a = _is.read(this.a, 0, false);
        this.b = _is.read(this.b, 1, false);
        this.c = _is.read(this.c, 2, false);
        this.d = _is.read(this.d, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.a, "a");
        _ds.display(this.b, "b");
        _ds.display(this.c, "c");
        _ds.display(this.d, "d");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.a, true);
        _ds.displaySimple(this.b, true);
        _ds.displaySimple(this.c, true);
        _ds.displaySimple(this.d, false);
    }
}
