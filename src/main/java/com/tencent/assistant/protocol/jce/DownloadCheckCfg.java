package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Server-sent download check settings, delivered through the get-setting response.
 */
public final class DownloadCheckCfg extends JceStruct {
    public boolean a = false;
    public boolean b = false;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DownloadCheckCfg)) {
            return false;
        }
        DownloadCheckCfg other = (DownloadCheckCfg) obj;
        return JceUtil.equals(this.a, other.a) && JceUtil.equals(this.b, other.b);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.a, 0);
        _os.write(this.b, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.a = _is.read(this.a, 0, false);
        this.b = _is.read(this.b, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.a, "a");
        _ds.display(this.b, "b");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.a, true);
        _ds.displaySimple(this.b, false);
    }
}
