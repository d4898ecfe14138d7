package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The network the client is on, sent in the request head and in statistics.
 */
public final class Net extends JceStruct {
    public byte netType = 0;
    public String operator = "";
    public int subType = 0;
    public byte isWap = 0;
    public int apnIndex = 0;
    public byte apnType = 0;
    public String extInfo = "";
    public int extType = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Net)) {
            return false;
        }
        Net other = (Net) obj;
        return JceUtil.equals(this.netType, other.netType)
                && JceUtil.equals(this.operator, other.operator)
                && JceUtil.equals(this.subType, other.subType) && JceUtil.equals(this.isWap, other.isWap)
                && JceUtil.equals(this.apnIndex, other.apnIndex)
                && JceUtil.equals(this.apnType, other.apnType)
                && JceUtil.equals(this.extInfo, other.extInfo)
                && JceUtil.equals(this.extType, other.extType);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.netType, 0);
        if (this.operator != null) {
            _os.write(this.operator, 1);
        }
        _os.write(this.subType, 2);
        _os.write(this.isWap, 3);
        _os.write(this.apnIndex, 4);
        _os.write(this.apnType, 5);
        if (this.extInfo != null) {
            _os.write(this.extInfo, 6);
        }
        _os.write(this.extType, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.netType = _is.read(this.netType, 0, false);
        this.operator = _is.readString(1, false);
        this.subType = _is.read(this.subType, 2, false);
        this.isWap = _is.read(this.isWap, 3, false);
        this.apnIndex = _is.read(this.apnIndex, 4, false);
        this.apnType = _is.read(this.apnType, 5, false);
        this.extInfo = _is.readString(6, false);
        this.extType = _is.read(this.extType, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.netType, "netType");
        _ds.display(this.operator, "operator");
        _ds.display(this.subType, "subType");
        _ds.display(this.isWap, "isWap");
        _ds.display(this.apnIndex, "apnIndex");
        _ds.display(this.apnType, "apnType");
        _ds.display(this.extInfo, "extInfo");
        _ds.display(this.extType, "extType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.netType, true);
        _ds.displaySimple(this.operator, true);
        _ds.displaySimple(this.subType, true);
        _ds.displaySimple(this.isWap, true);
        _ds.displaySimple(this.apnIndex, true);
        _ds.displaySimple(this.apnType, true);
        _ds.displaySimple(this.extInfo, true);
        _ds.displaySimple(this.extType, false);
    }
}
