package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * An installed app whose update the person chose to ignore.
 */
public final class AppInfoForIgnore extends JceStruct {
    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;
    public long apkId = 0L;
    public String signatureMd5 = "";

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setSignatureMd5(String signatureMd5) {
        this.signatureMd5 = signatureMd5;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppInfoForIgnore)) {
            return false;
        }
        AppInfoForIgnore other = (AppInfoForIgnore) obj;
        return JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.versionName, other.versionName)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.apkId, other.apkId)
                && JceUtil.equals(this.signatureMd5, other.signatureMd5);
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
        if (this.signatureMd5 != null) {
            _os.write(this.signatureMd5, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.packageName = _is.readString(0, false);
        this.versionName = _is.readString(1, false);
        this.versionCode = _is.read(this.versionCode, 2, false);
        this.apkId = _is.read(this.apkId, 3, false);
        this.signatureMd5 = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.packageName, "packageName");
        _ds.display(this.versionName, "versionName");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.signatureMd5, "signatureMd5");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.versionName, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.signatureMd5, false);
    }
}
