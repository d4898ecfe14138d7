package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Statistics record for traffic, serialized into the reports the client uploads.
 */
public final class StatTraffic extends JceStruct {
    public String packageName = "";
    public int versionCode = 0;
    public long traffic = 0L;
    public long startTime = 0L;
    public long endTime = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatTraffic)) {
            return false;
        }
        StatTraffic other = (StatTraffic) obj;
        return JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.traffic, other.traffic)
                && JceUtil.equals(this.startTime, other.startTime)
                && JceUtil.equals(this.endTime, other.endTime);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.packageName != null) {
            _os.write(this.packageName, 0);
        }
        _os.write(this.versionCode, 1);
        _os.write(this.traffic, 2);
        _os.write(this.startTime, 3);
        _os.write(this.endTime, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.packageName = _is.readString(0, false);
        this.versionCode = _is.read(this.versionCode, 1, false);
        this.traffic = _is.read(this.traffic, 2, false);
        this.startTime = _is.read(this.startTime, 3, false);
        this.endTime = _is.read(this.endTime, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.packageName, "packageName");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.traffic, "traffic");
        _ds.display(this.startTime, "startTime");
        _ds.display(this.endTime, "endTime");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.traffic, true);
        _ds.displaySimple(this.startTime, true);
        _ds.displaySimple(this.endTime, false);
    }
}
