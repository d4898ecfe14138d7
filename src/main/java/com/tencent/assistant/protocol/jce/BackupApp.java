package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An app kept in a backup of the person's installed apps.
 */
public final class BackupApp extends JceStruct {
    static ArrayList<ApkDownUrl> cache_apkDownUrls;
    static PushIconInfo cache_icon;

    public String tag = "";
    public String appName = "";
    public long fileSize = 0L;
    public long appId = 0L;
    public long apkId = 0L;
    public String packageName = "";
    public ArrayList<ApkDownUrl> apkDownUrls = null;
    public PushIconInfo icon = null;
    public String signatureMd5 = "";
    public int versionCode = 0;
    public String versionName = "";
    public String apkMd5 = "";

    public String getAppName() {
        return this.appName;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public long getAppId() {
        return this.appId;
    }

    public long getApkId() {
        return this.apkId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public ArrayList<ApkDownUrl> getApkDownUrls() {
        return this.apkDownUrls;
    }

    public PushIconInfo getIcon() {
        return this.icon;
    }

    public String getSignatureMd5() {
        return this.signatureMd5;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getApkMd5() {
        return this.apkMd5;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BackupApp)) {
            return false;
        }
        BackupApp other = (BackupApp) obj;
        return JceUtil.equals(this.tag, other.tag) && JceUtil.equals(this.appName, other.appName)
                && JceUtil.equals(this.fileSize, other.fileSize)
                && JceUtil.equals(this.appId, other.appId) && JceUtil.equals(this.apkId, other.apkId)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.apkDownUrls, other.apkDownUrls)
                && JceUtil.equals(this.icon, other.icon)
                && JceUtil.equals(this.signatureMd5, other.signatureMd5)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.versionName, other.versionName)
                && JceUtil.equals(this.apkMd5, other.apkMd5);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.tag != null) {
            _os.write(this.tag, 0);
        }
        if (this.appName != null) {
            _os.write(this.appName, 1);
        }
        _os.write(this.fileSize, 2);
        _os.write(this.appId, 3);
        _os.write(this.apkId, 4);
        if (this.packageName != null) {
            _os.write(this.packageName, 5);
        }
        if (this.apkDownUrls != null) {
            _os.write(this.apkDownUrls, 6);
        }
        if (this.icon != null) {
            _os.write(this.icon, 7);
        }
        if (this.signatureMd5 != null) {
            _os.write(this.signatureMd5, 8);
        }
        _os.write(this.versionCode, 9);
        if (this.versionName != null) {
            _os.write(this.versionName, 10);
        }
        if (this.apkMd5 != null) {
            _os.write(this.apkMd5, 11);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.tag = _is.readString(0, false);
        this.appName = _is.readString(1, false);
        this.fileSize = _is.read(this.fileSize, 2, false);
        this.appId = _is.read(this.appId, 3, false);
        this.apkId = _is.read(this.apkId, 4, false);
        this.packageName = _is.readString(5, false);
        if (cache_apkDownUrls == null) {
            cache_apkDownUrls = new ArrayList<>(Collections.singletonList(new ApkDownUrl()));
        }
        this.apkDownUrls = (ArrayList) _is.read(cache_apkDownUrls, 6, false);
        if (cache_icon == null) {
            cache_icon = new PushIconInfo();
        }
        this.icon = (PushIconInfo) _is.read(cache_icon, 7, false);
        this.signatureMd5 = _is.readString(8, false);
        this.versionCode = _is.read(this.versionCode, 9, false);
        this.versionName = _is.readString(10, false);
        this.apkMd5 = _is.readString(11, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tag, "tag");
        _ds.display(this.appName, "appName");
        _ds.display(this.fileSize, "fileSize");
        _ds.display(this.appId, "appId");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.apkDownUrls, "apkDownUrls");
        _ds.display(this.icon, "icon");
        _ds.display(this.signatureMd5, "signatureMd5");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.versionName, "versionName");
        _ds.display(this.apkMd5, "apkMd5");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.tag, true);
        _ds.displaySimple(this.appName, true);
        _ds.displaySimple(this.fileSize, true);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.apkDownUrls, true);
        _ds.displaySimple(this.icon, true);
        _ds.displaySimple(this.signatureMd5, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.versionName, true);
        _ds.displaySimple(this.apkMd5, false);
    }
}
