package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Statistics record for wifi, serialized into the reports the client uploads.
 */
public final class StatWifi extends JceStruct {
    public String ssid = "";
    public String bssid = "";
    public long time = 0L;

    public StatWifi() {
    }

    public StatWifi(String ssid, String bssid, long time) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.time = time;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatWifi)) {
            return false;
        }
        StatWifi other = (StatWifi) obj;
        return JceUtil.equals(this.ssid, other.ssid) && JceUtil.equals(this.bssid, other.bssid)
                && JceUtil.equals(this.time, other.time);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.ssid != null) {
            _os.write(this.ssid, 0);
        }
        if (this.bssid != null) {
            _os.write(this.bssid, 1);
        }
        _os.write(this.time, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ssid = _is.readString(0, false);
        this.bssid = _is.readString(1, false);
        this.time = _is.read(this.time, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ssid, "ssid");
        _ds.display(this.bssid, "bssid");
        _ds.display(this.time, "time");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ssid, true);
        _ds.displaySimple(this.bssid, true);
        _ds.displaySimple(this.time, false);
    }
}
