package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Statistics record for report item, serialized into the reports the client uploads.
 */
public final class StatReportItem extends JceStruct {
    static byte[] cache_data;
    static byte[] cache_c;

    public byte type = 0;
    public byte[] data = null;
    public long timestamp = 0L;
    public byte a = 0;
    public byte[] c = null;
    public long b = 0L;
    public long flag = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatReportItem)) {
            return false;
        }
        StatReportItem other = (StatReportItem) obj;
        return JceUtil.equals(this.type, other.type) && JceUtil.equals(this.data, other.data)
                && JceUtil.equals(this.timestamp, other.timestamp) && JceUtil.equals(this.a, other.a)
                && JceUtil.equals(this.c, other.c) && JceUtil.equals(this.b, other.b)
                && JceUtil.equals(this.flag, other.flag);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.data != null) {
            _os.write(this.data, 1);
        }
        _os.write(this.timestamp, 2);
        _os.write(this.a, 3);
        if (this.c != null) {
            _os.write(this.c, 4);
        }
        _os.write(this.b, 5);
        _os.write(this.flag, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        if (cache_data == null) {
            cache_data = new byte[1];
        }
        this.data = (byte[]) _is.read(cache_data, 1, false);
        this.timestamp = _is.read(this.timestamp, 2, false);
        this.a = _is.read(this.a, 3, false);
        if (cache_c == null) {
            cache_c = new byte[1];
        }
        this.c = (byte[]) _is.read(cache_c, 4, false);
        this.b = _is.read(this.b, 5, false);
        this.flag = _is.read(this.flag, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.data, "data");
        _ds.display(this.timestamp, "timestamp");
        _ds.display(this.a, "a");
        _ds.display(this.c, "c");
        _ds.display(this.b, "b");
        _ds.display(this.flag, "flag");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.data, true);
        _ds.displaySimple(this.timestamp, true);
        _ds.displaySimple(this.a, true);
        _ds.displaySimple(this.c, true);
        _ds.displaySimple(this.b, true);
        _ds.displaySimple(this.flag, false);
    }
}
