package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Tells the client that a kind of server data changed and should be fetched again.
 */
public final class DataUpdateInfo extends JceStruct {
    public byte type = 0;
    public long data = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DataUpdateInfo)) {
            return false;
        }
        DataUpdateInfo other = (DataUpdateInfo) obj;
        return JceUtil.equals(this.type, other.type) && JceUtil.equals(this.data, other.data);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.data, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        this.data = _is.read(this.data, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.data, "data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.data, false);
    }
}
