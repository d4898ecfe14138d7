package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An update the server offers for an installed app: new version, size, URLs and patch.
 */
public final class AppUpdateInfo extends JceStruct {
    static PicInfo cache_icon;
    static byte[] cache_recommendId;
    static ArrayList<ApkDownUrl> cache_apkDownUrls;
    static AppTagInfo cache_tag;

    public String packageName = "";
    public long appId = 0L;
    public int diffFileSize = 0;
    public long fileSize = 0L;
    public PicInfo icon = null;
    public String updateDesc = "";
    public int versionCode = 0;
    public String a = "";
    public int grayVersionCode = 0;
    public String hijackEntry = "";
    public String apkUrl = "";
    public String appName = "";
    public String versionName = "";
    public long apkId = 0L;
    public String signatureMd5 = "";
    public String newFeature = "";
    public long updateTime = 0L;
    public int checkFlag = 0;
    public byte[] recommendId = null;
    public int updateFlag = 0;
    public String localManifestMd5 = "";
    public int localVersionCode = 0;
    public String apkSignature = "";
    public String apkMd5 = "";
    public ArrayList<ApkDownUrl> apkDownUrls = null;
    public String patchUrl = "";
    public long patchSize = 0L;
    public String patchMd5 = "";
    public String updateExtra = "";
    public long appFlags = 0L;
    public AppTagInfo tag = null;
    public String channelId = "";
    public String updateDescription = "";
    public byte flag = 0;

    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppUpdateInfo)) {
            return false;
        }
        AppUpdateInfo other = (AppUpdateInfo) obj;
        return JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.appId, other.appId)
                && JceUtil.equals(this.diffFileSize, other.diffFileSize)
                && JceUtil.equals(this.fileSize, other.fileSize) && JceUtil.equals(this.icon, other.icon)
                && JceUtil.equals(this.updateDesc, other.updateDesc)
                && JceUtil.equals(this.versionCode, other.versionCode) && JceUtil.equals(this.a, other.a)
                && JceUtil.equals(this.grayVersionCode, other.grayVersionCode)
                && JceUtil.equals(this.hijackEntry, other.hijackEntry)
                && JceUtil.equals(this.apkUrl, other.apkUrl)
                && JceUtil.equals(this.appName, other.appName)
                && JceUtil.equals(this.versionName, other.versionName)
                && JceUtil.equals(this.apkId, other.apkId)
                && JceUtil.equals(this.signatureMd5, other.signatureMd5)
                && JceUtil.equals(this.newFeature, other.newFeature)
                && JceUtil.equals(this.updateTime, other.updateTime)
                && JceUtil.equals(this.checkFlag, other.checkFlag)
                && JceUtil.equals(this.recommendId, other.recommendId)
                && JceUtil.equals(this.updateFlag, other.updateFlag)
                && JceUtil.equals(this.localManifestMd5, other.localManifestMd5)
                && JceUtil.equals(this.localVersionCode, other.localVersionCode)
                && JceUtil.equals(this.apkSignature, other.apkSignature)
                && JceUtil.equals(this.apkMd5, other.apkMd5)
                && JceUtil.equals(this.apkDownUrls, other.apkDownUrls)
                && JceUtil.equals(this.patchUrl, other.patchUrl)
                && JceUtil.equals(this.patchSize, other.patchSize)
                && JceUtil.equals(this.patchMd5, other.patchMd5)
                && JceUtil.equals(this.updateExtra, other.updateExtra)
                && JceUtil.equals(this.appFlags, other.appFlags) && JceUtil.equals(this.tag, other.tag)
                && JceUtil.equals(this.channelId, other.channelId)
                && JceUtil.equals(this.updateDescription, other.updateDescription)
                && JceUtil.equals(this.flag, other.flag);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.packageName != null) {
            _os.write(this.packageName, 0);
        }
        _os.write(this.appId, 1);
        _os.write(this.diffFileSize, 2);
        _os.write(this.fileSize, 3);
        if (this.icon != null) {
            _os.write(this.icon, 4);
        }
        if (this.updateDesc != null) {
            _os.write(this.updateDesc, 5);
        }
        _os.write(this.versionCode, 6);
        if (this.a != null) {
            _os.write(this.a, 7);
        }
        _os.write(this.grayVersionCode, 8);
        if (this.hijackEntry != null) {
            _os.write(this.hijackEntry, 9);
        }
        if (this.apkUrl != null) {
            _os.write(this.apkUrl, 10);
        }
        if (this.appName != null) {
            _os.write(this.appName, 11);
        }
        if (this.versionName != null) {
            _os.write(this.versionName, 12);
        }
        _os.write(this.apkId, 13);
        if (this.signatureMd5 != null) {
            _os.write(this.signatureMd5, 14);
        }
        if (this.newFeature != null) {
            _os.write(this.newFeature, 15);
        }
        _os.write(this.updateTime, 16);
        _os.write(this.checkFlag, 17);
        if (this.recommendId != null) {
            _os.write(this.recommendId, 18);
        }
        _os.write(this.updateFlag, 19);
        if (this.localManifestMd5 != null) {
            _os.write(this.localManifestMd5, 20);
        }
        _os.write(this.localVersionCode, 21);
        if (this.apkSignature != null) {
            _os.write(this.apkSignature, 22);
        }
        if (this.apkMd5 != null) {
            _os.write(this.apkMd5, 23);
        }
        if (this.apkDownUrls != null) {
            _os.write(this.apkDownUrls, 24);
        }
        if (this.patchUrl != null) {
            _os.write(this.patchUrl, 25);
        }
        _os.write(this.patchSize, 26);
        if (this.patchMd5 != null) {
            _os.write(this.patchMd5, 27);
        }
        if (this.updateExtra != null) {
            _os.write(this.updateExtra, 28);
        }
        _os.write(this.appFlags, 29);
        if (this.tag != null) {
            _os.write(this.tag, 30);
        }
        if (this.channelId != null) {
            _os.write(this.channelId, 31);
        }
        if (this.updateDescription != null) {
            _os.write(this.updateDescription, 32);
        }
        _os.write(this.flag, 33);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.packageName = _is.readString(0, false);
        this.appId = _is.read(this.appId, 1, false);
        this.diffFileSize = _is.read(this.diffFileSize, 2, false);
        this.fileSize = _is.read(this.fileSize, 3, false);
        if (cache_icon == null) {
            cache_icon = new PicInfo();
        }
        this.icon = (PicInfo) _is.read(cache_icon, 4, false);
        this.updateDesc = _is.readString(5, false);
        this.versionCode = _is.read(this.versionCode, 6, false);
        this.a = _is.readString(7, false);
        this.grayVersionCode = _is.read(this.grayVersionCode, 8, false);
        this.hijackEntry = _is.readString(9, false);
        this.apkUrl = _is.readString(10, false);
        this.appName = _is.readString(11, false);
        this.versionName = _is.readString(12, false);
        this.apkId = _is.read(this.apkId, 13, false);
        this.signatureMd5 = _is.readString(14, false);
        this.newFeature = _is.readString(15, false);
        this.updateTime = _is.read(this.updateTime, 16, false);
        this.checkFlag = _is.read(this.checkFlag, 17, false);
        if (cache_recommendId == null) {
            cache_recommendId = new byte[1];
        }
        this.recommendId = (byte[]) _is.read(cache_recommendId, 18, false);
        this.updateFlag = _is.read(this.updateFlag, 19, false);
        this.localManifestMd5 = _is.readString(20, false);
        this.localVersionCode = _is.read(this.localVersionCode, 21, false);
        this.apkSignature = _is.readString(22, false);
        this.apkMd5 = _is.readString(23, false);
        if (cache_apkDownUrls == null) {
            cache_apkDownUrls = new ArrayList<>(Collections.singletonList(new ApkDownUrl()));
        }
        this.apkDownUrls = (ArrayList) _is.read(cache_apkDownUrls, 24, false);
        this.patchUrl = _is.readString(25, false);
        this.patchSize = _is.read(this.patchSize, 26, false);
        this.patchMd5 = _is.readString(27, false);
        this.updateExtra = _is.readString(28, false);
        this.appFlags = _is.read(this.appFlags, 29, false);
        if (cache_tag == null) {
            cache_tag = new AppTagInfo();
        }
        this.tag = (AppTagInfo) _is.read(cache_tag, 30, false);
        this.channelId = _is.readString(31, false);
        this.updateDescription = _is.readString(32, false);
        this.flag = _is.read(this.flag, 33, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.packageName, "packageName");
        _ds.display(this.appId, "appId");
        _ds.display(this.diffFileSize, "diffFileSize");
        _ds.display(this.fileSize, "fileSize");
        _ds.display(this.icon, "icon");
        _ds.display(this.updateDesc, "updateDesc");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.a, "a");
        _ds.display(this.grayVersionCode, "grayVersionCode");
        _ds.display(this.hijackEntry, "hijackEntry");
        _ds.display(this.apkUrl, "apkUrl");
        _ds.display(this.appName, "appName");
        _ds.display(this.versionName, "versionName");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.signatureMd5, "signatureMd5");
        _ds.display(this.newFeature, "newFeature");
        _ds.display(this.updateTime, "updateTime");
        _ds.display(this.checkFlag, "checkFlag");
        _ds.display(this.recommendId, "recommendId");
        _ds.display(this.updateFlag, "updateFlag");
        _ds.display(this.localManifestMd5, "localManifestMd5");
        _ds.display(this.localVersionCode, "localVersionCode");
        _ds.display(this.apkSignature, "apkSignature");
        _ds.display(this.apkMd5, "apkMd5");
        _ds.display(this.apkDownUrls, "apkDownUrls");
        _ds.display(this.patchUrl, "patchUrl");
        _ds.display(this.patchSize, "patchSize");
        _ds.display(this.patchMd5, "patchMd5");
        _ds.display(this.updateExtra, "updateExtra");
        _ds.display(this.appFlags, "appFlags");
        _ds.display(this.tag, "tag");
        _ds.display(this.channelId, "channelId");
        _ds.display(this.updateDescription, "updateDescription");
        _ds.display(this.flag, "flag");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.diffFileSize, true);
        _ds.displaySimple(this.fileSize, true);
        _ds.displaySimple(this.icon, true);
        _ds.displaySimple(this.updateDesc, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.a, true);
        _ds.displaySimple(this.grayVersionCode, true);
        _ds.displaySimple(this.hijackEntry, true);
        _ds.displaySimple(this.apkUrl, true);
        _ds.displaySimple(this.appName, true);
        _ds.displaySimple(this.versionName, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.signatureMd5, true);
        _ds.displaySimple(this.newFeature, true);
        _ds.displaySimple(this.updateTime, true);
        _ds.displaySimple(this.checkFlag, true);
        _ds.displaySimple(this.recommendId, true);
        _ds.displaySimple(this.updateFlag, true);
        _ds.displaySimple(this.localManifestMd5, true);
        _ds.displaySimple(this.localVersionCode, true);
        _ds.displaySimple(this.apkSignature, true);
        _ds.displaySimple(this.apkMd5, true);
        _ds.displaySimple(this.apkDownUrls, true);
        _ds.displaySimple(this.patchUrl, true);
        _ds.displaySimple(this.patchSize, true);
        _ds.displaySimple(this.patchMd5, true);
        _ds.displaySimple(this.updateExtra, true);
        _ds.displaySimple(this.appFlags, true);
        _ds.displaySimple(this.tag, true);
        _ds.displaySimple(this.channelId, true);
        _ds.displaySimple(this.updateDescription, true);
        _ds.displaySimple(this.flag, false);
    }
}
