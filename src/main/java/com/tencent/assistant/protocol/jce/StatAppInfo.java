package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Statistics record for app info, serialized into the reports the client uploads.
 */
public final class StatAppInfo extends JceStruct {
    public String packageName = "";
    public int versionCode = 0;
    public String signature = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatAppInfo)) {
            return false;
        }
        StatAppInfo other = (StatAppInfo) obj;
        return JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.signature, other.signature);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.packageName != null) {
            _os.write(this.packageName, 0);
        }
        _os.write(this.versionCode, 1);
        if (this.signature != null) {
            _os.write(this.signature, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.packageName = _is.readString(0, false);
        this.versionCode = _is.read(this.versionCode, 1, false);
        this.signature = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.packageName, "packageName");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.signature, "signature");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.signature, false);
    }
}
