package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The app info for ignore struct of the protocol: the fields its callers read and write, tagged in field order.
 */
public final class AppInfoForIgnore extends JceStruct {
    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;
    public long apkId = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppInfoForIgnore)) {
            return false;
        }
        AppInfoForIgnore other = (AppInfoForIgnore) obj;
        return JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.versionName, other.versionName)
                && JceUtil.equals(this.versionCode, other.versionCode) && JceUtil.equals(this.apkId, other.apkId);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.packageName != null) {
            _os.write(this.packageName, 0);
        }
        if (this.versionName != null) {
            _os.write(this.versionName, 1);
        }
        _os.write(this.versionCode, 2);
        _os.write(this.apkId, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.packageName = _is.readString(0, false);
        this.versionName = _is.readString(1, false);
        this.versionCode = _is.read(this.versionCode, 2, false);
        this.apkId = _is.read(this.apkId, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.packageName, "packageName");
        _ds.display(this.versionName, "versionName");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.apkId, "apkId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.versionName, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.apkId, false);
    }
}
