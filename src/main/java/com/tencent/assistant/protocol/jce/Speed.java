package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A measured download speed on one host and network.
 */
public final class Speed extends JceStruct {
    public long time = 0L;
    public long totalSize = 0L;
    public long receivedSize = 0L;
    public String netName = "";
    public byte netType = 0;
    public long speed = 0L;
    public String host = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Speed)) {
            return false;
        }
        Speed other = (Speed) obj;
        return JceUtil.equals(this.time, other.time) && JceUtil.equals(this.totalSize, other.totalSize)
                && JceUtil.equals(this.receivedSize, other.receivedSize)
                && JceUtil.equals(this.netName, other.netName)
                && JceUtil.equals(this.netType, other.netType) && JceUtil.equals(this.speed, other.speed)
                && JceUtil.equals(this.host, other.host);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.time, 0);
        _os.write(this.totalSize, 1);
        _os.write(this.receivedSize, 2);
        if (this.netName != null) {
            _os.write(this.netName, 3);
        }
        _os.write(this.netType, 4);
        _os.write(this.speed, 5);
        if (this.host != null) {
            _os.write(this.host, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.time = _is.read(this.time, 0, false);
        this.totalSize = _is.read(this.totalSize, 1, false);
        this.receivedSize = _is.read(this.receivedSize, 2, false);
        this.netName = _is.readString(3, false);
        this.netType = _is.read(this.netType, 4, false);
        this.speed = _is.read(this.speed, 5, false);
        this.host = _is.readString(6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.time, "time");
        _ds.display(this.totalSize, "totalSize");
        _ds.display(this.receivedSize, "receivedSize");
        _ds.display(this.netName, "netName");
        _ds.display(this.netType, "netType");
        _ds.display(this.speed, "speed");
        _ds.display(this.host, "host");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.time, true);
        _ds.displaySimple(this.totalSize, true);
        _ds.displaySimple(this.receivedSize, true);
        _ds.displaySimple(this.netName, true);
        _ds.displaySimple(this.netType, true);
        _ds.displaySimple(this.speed, true);
        _ds.displaySimple(this.host, false);
    }
}
