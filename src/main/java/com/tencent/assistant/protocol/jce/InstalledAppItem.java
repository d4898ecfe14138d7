package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * An installed app reported to the server.
 */
public final class InstalledAppItem extends JceStruct {
    public long appId = 0L;
    public String packageName = "";
    public int versionCode = 0;

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof InstalledAppItem)) {
            return false;
        }
        InstalledAppItem other = (InstalledAppItem) obj;
        return JceUtil.equals(this.appId, other.appId)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.versionCode, other.versionCode);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appId, 0);
        if (this.packageName != null) {
            _os.write(this.packageName, 1);
        }
        _os.write(this.versionCode, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.appId = _is.read(this.appId, 0, false);
        this.packageName = _is.readString(1, false);
        this.versionCode = _is.read(this.versionCode, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appId, "appId");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.versionCode, "versionCode");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.versionCode, false);
    }
}
