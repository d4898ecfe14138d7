package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A regular operations push: what to show and when.
 */
public final class OpRegularInfo extends JceStruct {
    static byte[] cache_data;

    public int type = 0;
    public byte[] data = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OpRegularInfo)) {
            return false;
        }
        OpRegularInfo other = (OpRegularInfo) obj;
        return JceUtil.equals(this.type, other.type) && JceUtil.equals(this.data, other.data);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.data != null) {
            _os.write(this.data, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        if (cache_data == null) {
            cache_data = new byte[1];
        }
        this.data = (byte[]) _is.read(cache_data, 1, false);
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
