package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An app the client may download by itself on Wi-Fi, with its version, URLs and patch.
 */
public final class AutoDownloadInfo extends JceStruct {
    static ArrayList<ApkDownUrl> cache_apkDownUrls;
    static PicInfo cache_icon;

    public String packageName = "";
    public int versionCode = 0;
    public String signatureMd5 = "";
    public String versionName = "";
    public long apkId = 0L;
    public String appName = "";
    public long appId = 0L;
    public String channelId = "";
    public long fileSize = 0L;
    public String apkMd5 = "";
    public ArrayList<ApkDownUrl> apkDownUrls = null;
    public long patchSize = 0L;
    public String patchMd5 = "";
    public int updateFlag = 0;
    public String updateExtra = "";
    public PicInfo icon = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AutoDownloadInfo)) {
            return false;
        }
        AutoDownloadInfo other = (AutoDownloadInfo) obj;
        return JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.signatureMd5, other.signatureMd5)
                && JceUtil.equals(this.versionName, other.versionName)
                && JceUtil.equals(this.apkId, other.apkId) && JceUtil.equals(this.appName, other.appName)
                && JceUtil.equals(this.appId, other.appId)
                && JceUtil.equals(this.channelId, other.channelId)
                && JceUtil.equals(this.fileSize, other.fileSize)
                && JceUtil.equals(this.apkMd5, other.apkMd5)
                && JceUtil.equals(this.apkDownUrls, other.apkDownUrls)
                && JceUtil.equals(this.patchSize, other.patchSize)
                && JceUtil.equals(this.patchMd5, other.patchMd5)
                && JceUtil.equals(this.updateFlag, other.updateFlag)
                && JceUtil.equals(this.updateExtra, other.updateExtra)
                && JceUtil.equals(this.icon, other.icon);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.packageName != null) {
            _os.write(this.packageName, 0);
        }
        _os.write(this.versionCode, 1);
        if (this.signatureMd5 != null) {
            _os.write(this.signatureMd5, 2);
        }
        if (this.versionName != null) {
            _os.write(this.versionName, 3);
        }
        _os.write(this.apkId, 4);
        if (this.appName != null) {
            _os.write(this.appName, 5);
        }
        _os.write(this.appId, 6);
        if (this.channelId != null) {
            _os.write(this.channelId, 7);
        }
        _os.write(this.fileSize, 8);
        if (this.apkMd5 != null) {
            _os.write(this.apkMd5, 9);
        }
        if (this.apkDownUrls != null) {
            _os.write(this.apkDownUrls, 10);
        }
        _os.write(this.patchSize, 11);
        if (this.patchMd5 != null) {
            _os.write(this.patchMd5, 12);
        }
        _os.write(this.updateFlag, 13);
        if (this.updateExtra != null) {
            _os.write(this.updateExtra, 14);
        }
        if (this.icon != null) {
            _os.write(this.icon, 15);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.packageName = _is.readString(0, false);
        this.versionCode = _is.read(this.versionCode, 1, false);
        this.signatureMd5 = _is.readString(2, false);
        this.versionName = _is.readString(3, false);
        this.apkId = _is.read(this.apkId, 4, false);
        this.appName = _is.readString(5, false);
        this.appId = _is.read(this.appId, 6, false);
        this.channelId = _is.readString(7, false);
        this.fileSize = _is.read(this.fileSize, 8, false);
        this.apkMd5 = _is.readString(9, false);
        if (cache_apkDownUrls == null) {
            cache_apkDownUrls = new ArrayList<>(Collections.singletonList(new ApkDownUrl()));
        }
        this.apkDownUrls = (ArrayList) _is.read(cache_apkDownUrls, 10, false);
        this.patchSize = _is.read(this.patchSize, 11, false);
        this.patchMd5 = _is.readString(12, false);
        this.updateFlag = _is.read(this.updateFlag, 13, false);
        this.updateExtra = _is.readString(14, false);
        if (cache_icon == null) {
            cache_icon = new PicInfo();
        }
        this.icon = (PicInfo) _is.read(cache_icon, 15, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.packageName, "packageName");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.signatureMd5, "signatureMd5");
        _ds.display(this.versionName, "versionName");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.appName, "appName");
        _ds.display(this.appId, "appId");
        _ds.display(this.channelId, "channelId");
        _ds.display(this.fileSize, "fileSize");
        _ds.display(this.apkMd5, "apkMd5");
        _ds.display(this.apkDownUrls, "apkDownUrls");
        _ds.display(this.patchSize, "patchSize");
        _ds.display(this.patchMd5, "patchMd5");
        _ds.display(this.updateFlag, "updateFlag");
        _ds.display(this.updateExtra, "updateExtra");
        _ds.display(this.icon, "icon");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.signatureMd5, true);
        _ds.displaySimple(this.versionName, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.appName, true);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.channelId, true);
        _ds.displaySimple(this.fileSize, true);
        _ds.displaySimple(this.apkMd5, true);
        _ds.displaySimple(this.apkDownUrls, true);
        _ds.displaySimple(this.patchSize, true);
        _ds.displaySimple(this.patchMd5, true);
        _ds.displaySimple(this.updateFlag, true);
        _ds.displaySimple(this.updateExtra, true);
        _ds.displaySimple(this.icon, false);
    }
}
