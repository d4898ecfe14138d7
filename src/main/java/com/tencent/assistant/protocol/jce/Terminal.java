package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Identifiers of the device the client runs on.
 */
public final class Terminal extends JceStruct {
    public String rqdImei = "";
    public String rqdImsi = "";
    public String imei = "";
    public String imei2 = "";
    public String imsi = "";
    public String imsi2 = "";
    public String macAddress = "";
    public String deviceId = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Terminal)) {
            return false;
        }
        Terminal other = (Terminal) obj;
        return JceUtil.equals(this.rqdImei, other.rqdImei) && JceUtil.equals(this.rqdImsi, other.rqdImsi)
                && JceUtil.equals(this.imei, other.imei) && JceUtil.equals(this.imei2, other.imei2)
                && JceUtil.equals(this.imsi, other.imsi) && JceUtil.equals(this.imsi2, other.imsi2)
                && JceUtil.equals(this.macAddress, other.macAddress)
                && JceUtil.equals(this.deviceId, other.deviceId);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.rqdImei != null) {
            _os.write(this.rqdImei, 0);
        }
        if (this.rqdImsi != null) {
            _os.write(this.rqdImsi, 1);
        }
        if (this.imei != null) {
            _os.write(this.imei, 2);
        }
        if (this.imei2 != null) {
            _os.write(this.imei2, 3);
        }
        if (this.imsi != null) {
            _os.write(this.imsi, 4);
        }
        if (this.imsi2 != null) {
            _os.write(this.imsi2, 5);
        }
        if (this.macAddress != null) {
            _os.write(this.macAddress, 6);
        }
        if (this.deviceId != null) {
            _os.write(this.deviceId, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.rqdImei = _is.readString(0, false);
        this.rqdImsi = _is.readString(1, false);
        this.imei = _is.readString(2, false);
        this.imei2 = _is.readString(3, false);
        this.imsi = _is.readString(4, false);
        this.imsi2 = _is.readString(5, false);
        this.macAddress = _is.readString(6, false);
        this.deviceId = _is.readString(7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.rqdImei, "rqdImei");
        _ds.display(this.rqdImsi, "rqdImsi");
        _ds.display(this.imei, "imei");
        _ds.display(this.imei2, "imei2");
        _ds.display(this.imsi, "imsi");
        _ds.display(this.imsi2, "imsi2");
        _ds.display(this.macAddress, "macAddress");
        _ds.display(this.deviceId, "deviceId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.rqdImei, true);
        _ds.displaySimple(this.rqdImsi, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.imei2, true);
        _ds.displaySimple(this.imsi, true);
        _ds.displaySimple(this.imsi2, true);
        _ds.displaySimple(this.macAddress, true);
        _ds.displaySimple(this.deviceId, false);
    }
}
