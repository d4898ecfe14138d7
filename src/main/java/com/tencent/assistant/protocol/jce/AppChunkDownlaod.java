package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One download connection of an app download: host, network, bytes received and speed.
 */
public final class AppChunkDownlaod extends JceStruct {
    public long time = 0L;
    public long receivedSize = 0L;
    public String netName = "";
    public byte netType = 0;
    public long speed = 0L;
    public String host = "";
    public String url = "";

    public long getSpeed() {
        return this.speed;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppChunkDownlaod)) {
            return false;
        }
        AppChunkDownlaod other = (AppChunkDownlaod) obj;
        return JceUtil.equals(this.time, other.time)
                && JceUtil.equals(this.receivedSize, other.receivedSize)
                && JceUtil.equals(this.netName, other.netName)
                && JceUtil.equals(this.netType, other.netType) && JceUtil.equals(this.speed, other.speed)
                && JceUtil.equals(this.host, other.host) && JceUtil.equals(this.url, other.url);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.time, 0);
        _os.write(this.receivedSize, 1);
        if (this.netName != null) {
            _os.write(this.netName, 2);
        }
        _os.write(this.netType, 3);
        _os.write(this.speed, 4);
        if (this.host != null) {
            _os.write(this.host, 5);
        }
        if (this.url != null) {
            _os.write(this.url, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.time = _is.read(this.time, 0, false);
        this.receivedSize = _is.read(this.receivedSize, 1, false);
        this.netName = _is.readString(2, false);
        this.netType = _is.read(this.netType, 3, false);
        this.speed = _is.read(this.speed, 4, false);
        this.host = _is.readString(5, false);
        this.url = _is.readString(6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.time, "time");
        _ds.display(this.receivedSize, "receivedSize");
        _ds.display(this.netName, "netName");
        _ds.display(this.netType, "netType");
        _ds.display(this.speed, "speed");
        _ds.display(this.host, "host");
        _ds.display(this.url, "url");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.time, true);
        _ds.displaySimple(this.receivedSize, true);
        _ds.displaySimple(this.netName, true);
        _ds.displaySimple(this.netType, true);
        _ds.displaySimple(this.speed, true);
        _ds.displaySimple(this.host, true);
        _ds.displaySimple(this.url, false);
    }
}
