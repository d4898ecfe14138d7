package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * An app on a phone maker's preinstall list.
 */
public final class OEMSimpleAppInfo extends JceStruct {
    public String packageName = "";
    public String iconUrl = "";
    public String appName = "";
    public String description = "";
    public long fileSize = 0L;
    public long appId = 0L;
    public long apkId = 0L;
    public long categoryId = 0L;
    public int versionCode = 0;
    public String downloadUrl = "";
    public String apkMd5 = "";
    public String signatureMd5 = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OEMSimpleAppInfo)) {
            return false;
        }
        OEMSimpleAppInfo other = (OEMSimpleAppInfo) obj;
        return JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.iconUrl, other.iconUrl)
                && JceUtil.equals(this.appName, other.appName)
                && JceUtil.equals(this.description, other.description)
                && JceUtil.equals(this.fileSize, other.fileSize)
                && JceUtil.equals(this.appId, other.appId) && JceUtil.equals(this.apkId, other.apkId)
                && JceUtil.equals(this.categoryId, other.categoryId)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.downloadUrl, other.downloadUrl)
                && JceUtil.equals(this.apkMd5, other.apkMd5)
                && JceUtil.equals(this.signatureMd5, other.signatureMd5);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.packageName != null) {
            _os.write(this.packageName, 0);
        }
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 1);
        }
        if (this.appName != null) {
            _os.write(this.appName, 2);
        }
        if (this.description != null) {
            _os.write(this.description, 3);
        }
        _os.write(this.fileSize, 4);
        _os.write(this.appId, 5);
        _os.write(this.apkId, 6);
        _os.write(this.categoryId, 7);
        _os.write(this.versionCode, 8);
        if (this.downloadUrl != null) {
            _os.write(this.downloadUrl, 9);
        }
        if (this.apkMd5 != null) {
            _os.write(this.apkMd5, 10);
        }
        if (this.signatureMd5 != null) {
            _os.write(this.signatureMd5, 11);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.packageName = _is.readString(0, false);
        this.iconUrl = _is.readString(1, false);
        this.appName = _is.readString(2, false);
        this.description = _is.readString(3, false);
        this.fileSize = _is.read(this.fileSize, 4, false);
        this.appId = _is.read(this.appId, 5, false);
        this.apkId = _is.read(this.apkId, 6, false);
        this.categoryId = _is.read(this.categoryId, 7, false);
        this.versionCode = _is.read(this.versionCode, 8, false);
        this.downloadUrl = _is.readString(9, false);
        this.apkMd5 = _is.readString(10, false);
        this.signatureMd5 = _is.readString(11, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.packageName, "packageName");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.appName, "appName");
        _ds.display(this.description, "description");
        _ds.display(this.fileSize, "fileSize");
        _ds.display(this.appId, "appId");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.categoryId, "categoryId");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.downloadUrl, "downloadUrl");
        _ds.display(this.apkMd5, "apkMd5");
        _ds.display(this.signatureMd5, "signatureMd5");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.appName, true);
        _ds.displaySimple(this.description, true);
        _ds.displaySimple(this.fileSize, true);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.categoryId, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.downloadUrl, true);
        _ds.displaySimple(this.apkMd5, true);
        _ds.displaySimple(this.signatureMd5, false);
    }
}
