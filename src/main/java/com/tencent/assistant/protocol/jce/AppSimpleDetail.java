package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The short form of an app: names, icon, version, size, download URLs and patch.
 */
public final class AppSimpleDetail extends JceStruct {
    static ArrayList<ApkDownUrl> cache_apkDownUrls;
    static byte[] cache_recommendId;
    static SimpleAppInfo cache_appInfo;
    static RatingInfo cache_rating;

    public ArrayList<ApkDownUrl> apkDownUrls = null;
    public String packageName = "";
    public String hijackEntry = "";
    public String apkUrl = "";
    public String iconUrl = "";
    public String appName = "";
    public long appId = 0L;
    public String versionName = "";
    public int versionCode = 0;
    public long apkId = 0L;
    public String signatureMd5 = "";
    public String newFeature = "";
    public long updateTime = 0L;
    public long fileSize = 0L;
    public byte appType = 0;
    public String editorIntro = "";
    public String apkMd5 = "";
    public long patchSize = 0L;
    public String patchMd5 = "";
    public int updateFlag = 0;
    public String updateExtra = "";
    public byte[] recommendId = null;
    public SimpleAppInfo appInfo = null;
    public long downloadCount = 0L;
    public RatingInfo rating = null;
    public String extraInfo = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppSimpleDetail)) {
            return false;
        }
        AppSimpleDetail other = (AppSimpleDetail) obj;
        return JceUtil.equals(this.apkDownUrls, other.apkDownUrls)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.hijackEntry, other.hijackEntry)
                && JceUtil.equals(this.apkUrl, other.apkUrl)
                && JceUtil.equals(this.iconUrl, other.iconUrl)
                && JceUtil.equals(this.appName, other.appName) && JceUtil.equals(this.appId, other.appId)
                && JceUtil.equals(this.versionName, other.versionName)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.apkId, other.apkId)
                && JceUtil.equals(this.signatureMd5, other.signatureMd5)
                && JceUtil.equals(this.newFeature, other.newFeature)
                && JceUtil.equals(this.updateTime, other.updateTime)
                && JceUtil.equals(this.fileSize, other.fileSize)
                && JceUtil.equals(this.appType, other.appType)
                && JceUtil.equals(this.editorIntro, other.editorIntro)
                && JceUtil.equals(this.apkMd5, other.apkMd5)
                && JceUtil.equals(this.patchSize, other.patchSize)
                && JceUtil.equals(this.patchMd5, other.patchMd5)
                && JceUtil.equals(this.updateFlag, other.updateFlag)
                && JceUtil.equals(this.updateExtra, other.updateExtra)
                && JceUtil.equals(this.recommendId, other.recommendId)
                && JceUtil.equals(this.appInfo, other.appInfo)
                && JceUtil.equals(this.downloadCount, other.downloadCount)
                && JceUtil.equals(this.rating, other.rating)
                && JceUtil.equals(this.extraInfo, other.extraInfo);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.apkDownUrls != null) {
            _os.write(this.apkDownUrls, 0);
        }
        if (this.packageName != null) {
            _os.write(this.packageName, 1);
        }
        if (this.hijackEntry != null) {
            _os.write(this.hijackEntry, 2);
        }
        if (this.apkUrl != null) {
            _os.write(this.apkUrl, 3);
        }
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 4);
        }
        if (this.appName != null) {
            _os.write(this.appName, 5);
        }
        _os.write(this.appId, 6);
        if (this.versionName != null) {
            _os.write(this.versionName, 7);
        }
        _os.write(this.versionCode, 8);
        _os.write(this.apkId, 9);
        if (this.signatureMd5 != null) {
            _os.write(this.signatureMd5, 10);
        }
        if (this.newFeature != null) {
            _os.write(this.newFeature, 11);
        }
        _os.write(this.updateTime, 12);
        _os.write(this.fileSize, 13);
        _os.write(this.appType, 14);
        if (this.editorIntro != null) {
            _os.write(this.editorIntro, 15);
        }
        if (this.apkMd5 != null) {
            _os.write(this.apkMd5, 16);
        }
        _os.write(this.patchSize, 17);
        if (this.patchMd5 != null) {
            _os.write(this.patchMd5, 18);
        }
        _os.write(this.updateFlag, 19);
        if (this.updateExtra != null) {
            _os.write(this.updateExtra, 20);
        }
        if (this.recommendId != null) {
            _os.write(this.recommendId, 21);
        }
        if (this.appInfo != null) {
            _os.write(this.appInfo, 22);
        }
        _os.write(this.downloadCount, 23);
        if (this.rating != null) {
            _os.write(this.rating, 24);
        }
        if (this.extraInfo != null) {
            _os.write(this.extraInfo, 25);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_apkDownUrls == null) {
            cache_apkDownUrls = new ArrayList<>(Collections.singletonList(new ApkDownUrl()));
        }
        this.apkDownUrls = (ArrayList) _is.read(cache_apkDownUrls, 0, false);
        this.packageName = _is.readString(1, false);
        this.hijackEntry = _is.readString(2, false);
        this.apkUrl = _is.readString(3, false);
        this.iconUrl = _is.readString(4, false);
        this.appName = _is.readString(5, false);
        this.appId = _is.read(this.appId, 6, false);
        this.versionName = _is.readString(7, false);
        this.versionCode = _is.read(this.versionCode, 8, false);
        this.apkId = _is.read(this.apkId, 9, false);
        this.signatureMd5 = _is.readString(10, false);
        this.newFeature = _is.readString(11, false);
        this.updateTime = _is.read(this.updateTime, 12, false);
        this.fileSize = _is.read(this.fileSize, 13, false);
        this.appType = _is.read(this.appType, 14, false);
        this.editorIntro = _is.readString(15, false);
        this.apkMd5 = _is.readString(16, false);
        this.patchSize = _is.read(this.patchSize, 17, false);
        this.patchMd5 = _is.readString(18, false);
        this.updateFlag = _is.read(this.updateFlag, 19, false);
        this.updateExtra = _is.readString(20, false);
        if (cache_recommendId == null) {
            cache_recommendId = new byte[1];
        }
        this.recommendId = (byte[]) _is.read(cache_recommendId, 21, false);
        if (cache_appInfo == null) {
            cache_appInfo = new SimpleAppInfo();
        }
        this.appInfo = (SimpleAppInfo) _is.read(cache_appInfo, 22, false);
        this.downloadCount = _is.read(this.downloadCount, 23, false);
        if (cache_rating == null) {
            cache_rating = new RatingInfo();
        }
        this.rating = (RatingInfo) _is.read(cache_rating, 24, false);
        this.extraInfo = _is.readString(25, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.apkDownUrls, "apkDownUrls");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.hijackEntry, "hijackEntry");
        _ds.display(this.apkUrl, "apkUrl");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.appName, "appName");
        _ds.display(this.appId, "appId");
        _ds.display(this.versionName, "versionName");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.signatureMd5, "signatureMd5");
        _ds.display(this.newFeature, "newFeature");
        _ds.display(this.updateTime, "updateTime");
        _ds.display(this.fileSize, "fileSize");
        _ds.display(this.appType, "appType");
        _ds.display(this.editorIntro, "editorIntro");
        _ds.display(this.apkMd5, "apkMd5");
        _ds.display(this.patchSize, "patchSize");
        _ds.display(this.patchMd5, "patchMd5");
        _ds.display(this.updateFlag, "updateFlag");
        _ds.display(this.updateExtra, "updateExtra");
        _ds.display(this.recommendId, "recommendId");
        _ds.display(this.appInfo, "appInfo");
        _ds.display(this.downloadCount, "downloadCount");
        _ds.display(this.rating, "rating");
        _ds.display(this.extraInfo, "extraInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.apkDownUrls, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.hijackEntry, true);
        _ds.displaySimple(this.apkUrl, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.appName, true);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.versionName, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.signatureMd5, true);
        _ds.displaySimple(this.newFeature, true);
        _ds.displaySimple(this.updateTime, true);
        _ds.displaySimple(this.fileSize, true);
        _ds.displaySimple(this.appType, true);
        _ds.displaySimple(this.editorIntro, true);
        _ds.displaySimple(this.apkMd5, true);
        _ds.displaySimple(this.patchSize, true);
        _ds.displaySimple(this.patchMd5, true);
        _ds.displaySimple(this.updateFlag, true);
        _ds.displaySimple(this.updateExtra, true);
        _ds.displaySimple(this.recommendId, true);
        _ds.displaySimple(this.appInfo, true);
        _ds.displaySimple(this.downloadCount, true);
        _ds.displaySimple(this.rating, true);
        _ds.displaySimple(this.extraInfo, false);
    }
}
