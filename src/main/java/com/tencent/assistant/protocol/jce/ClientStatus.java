package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The client's state sent with an update check.
 */
public final class ClientStatus extends JceStruct {
    public int action = 0;
    public long lastBackgroundTime = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ClientStatus)) {
            return false;
        }
        ClientStatus other = (ClientStatus) obj;
        return JceUtil.equals(this.action, other.action)
                && JceUtil.equals(this.lastBackgroundTime, other.lastBackgroundTime);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.action, 0);
        _os.write(this.lastBackgroundTime, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.action = _is.read(this.action, 0, false);
        this.lastBackgroundTime = _is.read(this.lastBackgroundTime, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.action, "action");
        _ds.display(this.lastBackgroundTime, "lastBackgroundTime");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.action, true);
        _ds.displaySimple(this.lastBackgroundTime, false);
    }
}
