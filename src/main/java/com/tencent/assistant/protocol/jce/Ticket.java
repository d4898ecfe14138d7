package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A sign-in ticket: its type and the opaque value the server issued.
 */
public final class Ticket extends JceStruct {
    static byte[] cache_value;
    static byte[] cache_data;

    public byte type = 0;
    public byte[] value = null;
    public byte[] data = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Ticket)) {
            return false;
        }
        Ticket other = (Ticket) obj;
        return JceUtil.equals(this.type, other.type) && JceUtil.equals(this.value, other.value)
                && JceUtil.equals(this.data, other.data);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.value != null) {
            _os.write(this.value, 1);
        }
        if (this.data != null) {
            _os.write(this.data, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        if (cache_value == null) {
            cache_value = new byte[1];
        }
        this.value = (byte[]) _is.read(cache_value, 1, false);
        if (cache_data == null) {
            cache_data = new byte[1];
        }
        this.data = (byte[]) _is.read(cache_data, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.value, "value");
        _ds.display(this.data, "data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.value, true);
        _ds.displaySimple(this.data, false);
    }
}
