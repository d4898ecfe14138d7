package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * An installed app, sent in an update check so the server can tell whether a newer version exists.
 */
public final class AppInfoForUpdate extends JceStruct {
    public long appId = 0L;
    public String packageName = "";
    public int versionCode = 0;
    public String versionName = "";
    public String signature = "";
    public String manifestMd5 = "";
    public byte appType = 0;
    public String appName = "";
    public int launchCount = 0;
    public long lastLaunchTime = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppInfoForUpdate)) {
            return false;
        }
        AppInfoForUpdate other = (AppInfoForUpdate) obj;
        return JceUtil.equals(this.appId, other.appId)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.versionName, other.versionName)
                && JceUtil.equals(this.signature, other.signature)
                && JceUtil.equals(this.manifestMd5, other.manifestMd5)
                && JceUtil.equals(this.appType, other.appType)
                && JceUtil.equals(this.appName, other.appName)
                && JceUtil.equals(this.launchCount, other.launchCount)
                && JceUtil.equals(this.lastLaunchTime, other.lastLaunchTime);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appId, 0);
        if (this.packageName != null) {
            _os.write(this.packageName, 1);
        }
        _os.write(this.versionCode, 2);
        if (this.versionName != null) {
            _os.write(this.versionName, 3);
        }
        if (this.signature != null) {
            _os.write(this.signature, 4);
        }
        if (this.manifestMd5 != null) {
            _os.write(this.manifestMd5, 5);
        }
        _os.write(this.appType, 6);
        if (this.appName != null) {
            _os.write(this.appName, 7);
        }
        _os.write(this.launchCount, 8);
        _os.write(this.lastLaunchTime, 9);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.appId = _is.read(this.appId, 0, false);
        this.packageName = _is.readString(1, false);
        this.versionCode = _is.read(this.versionCode, 2, false);
        this.versionName = _is.readString(3, false);
        this.signature = _is.readString(4, false);
        this.manifestMd5 = _is.readString(5, false);
        this.appType = _is.read(this.appType, 6, false);
        this.appName = _is.readString(7, false);
        this.launchCount = _is.read(this.launchCount, 8, false);
        this.lastLaunchTime = _is.read(this.lastLaunchTime, 9, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appId, "appId");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.versionName, "versionName");
        _ds.display(this.signature, "signature");
        _ds.display(this.manifestMd5, "manifestMd5");
        _ds.display(this.appType, "appType");
        _ds.display(this.appName, "appName");
        _ds.display(this.launchCount, "launchCount");
        _ds.display(this.lastLaunchTime, "lastLaunchTime");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.versionName, true);
        _ds.displaySimple(this.signature, true);
        _ds.displaySimple(this.manifestMd5, true);
        _ds.displaySimple(this.appType, true);
        _ds.displaySimple(this.appName, true);
        _ds.displaySimple(this.launchCount, true);
        _ds.displaySimple(this.lastLaunchTime, false);
    }
}
