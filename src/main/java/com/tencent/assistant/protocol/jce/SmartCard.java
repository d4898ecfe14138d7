package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A smart card as the server sends it.
 */
public final class SmartCard extends JceStruct {
    static byte[] cache_data;

    public byte[] data = null;
    public byte type = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCard)) {
            return false;
        }
        SmartCard other = (SmartCard) obj;
        return JceUtil.equals(this.data, other.data) && JceUtil.equals(this.type, other.type);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.data != null) {
            _os.write(this.data, 0);
        }
        _os.write(this.type, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_data == null) {
            cache_data = new byte[1];
        }
        this.data = (byte[]) _is.read(cache_data, 0, false);
        this.type = _is.read(this.type, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.data, "data");
        _ds.display(this.type, "type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.data, true);
        _ds.displaySimple(this.type, false);
    }
}
