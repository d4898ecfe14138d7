package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The list form of an app: names, icon, category, rating and flags.
 */
public final class SimpleAppInfo extends JceStruct {
    static ArrayList<ApkDownUrl> cache_apkDownUrls;
    static AppCategory cache_category;
    static AppTagInfo cache_tag;
    static ArrayList<ApkDownUrl> cache_apkUrls;
    static RatingInfo cache_rating;

    public String url = "";
    public long apkId = 0L;
    public String sourceInfo = "";
    public byte appType = 0;
    public String packageName = "";
    public long appId = 0L;
    public String appName = "";
    public int versionCode = 0;
    public String versionName = "";
    public int minSdkVersion = 0;
    public String iconUrl = "";
    public long fileSize = 0L;
    public String apkUrl = "";
    public ArrayList<ApkDownUrl> apkDownUrls = null;
    public double averageRating = 0.0;
    public String appExtra = "";
    public long appFlags = 0L;
    public AppCategory category = null;
    public AppTagInfo tag = null;
    public String editorIntro = "";
    public byte sourceType = 0;
    public long downloadCount = 0L;
    public int grayVersionCode = 0;
    public long updateTime = 0L;
    public String signatureMd5 = "";
    public ArrayList<ApkDownUrl> apkUrls = null;
    public long publishTime = 0L;
    public RatingInfo rating = null;
    public byte flag = 0;
    public String description = "";
    public String tags = "";
    public String channelId = "";
    public String extraData = "";
    public String name = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SimpleAppInfo)) {
            return false;
        }
        SimpleAppInfo other = (SimpleAppInfo) obj;
        return JceUtil.equals(this.url, other.url) && JceUtil.equals(this.apkId, other.apkId)
                && JceUtil.equals(this.sourceInfo, other.sourceInfo)
                && JceUtil.equals(this.appType, other.appType)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.appId, other.appId) && JceUtil.equals(this.appName, other.appName)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.versionName, other.versionName)
                && JceUtil.equals(this.minSdkVersion, other.minSdkVersion)
                && JceUtil.equals(this.iconUrl, other.iconUrl)
                && JceUtil.equals(this.fileSize, other.fileSize)
                && JceUtil.equals(this.apkUrl, other.apkUrl)
                && JceUtil.equals(this.apkDownUrls, other.apkDownUrls)
                && JceUtil.equals(this.averageRating, other.averageRating)
                && JceUtil.equals(this.appExtra, other.appExtra)
                && JceUtil.equals(this.appFlags, other.appFlags)
                && JceUtil.equals(this.category, other.category) && JceUtil.equals(this.tag, other.tag)
                && JceUtil.equals(this.editorIntro, other.editorIntro)
                && JceUtil.equals(this.sourceType, other.sourceType)
                && JceUtil.equals(this.downloadCount, other.downloadCount)
                && JceUtil.equals(this.grayVersionCode, other.grayVersionCode)
                && JceUtil.equals(this.updateTime, other.updateTime)
                && JceUtil.equals(this.signatureMd5, other.signatureMd5)
                && JceUtil.equals(this.apkUrls, other.apkUrls)
                && JceUtil.equals(this.publishTime, other.publishTime)
                && JceUtil.equals(this.rating, other.rating) && JceUtil.equals(this.flag, other.flag)
                && JceUtil.equals(this.description, other.description)
                && JceUtil.equals(this.tags, other.tags)
                && JceUtil.equals(this.channelId, other.channelId)
                && JceUtil.equals(this.extraData, other.extraData)
                && JceUtil.equals(this.name, other.name);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.url != null) {
            _os.write(this.url, 0);
        }
        _os.write(this.apkId, 1);
        if (this.sourceInfo != null) {
            _os.write(this.sourceInfo, 2);
        }
        _os.write(this.appType, 3);
        if (this.packageName != null) {
            _os.write(this.packageName, 4);
        }
        _os.write(this.appId, 5);
        if (this.appName != null) {
            _os.write(this.appName, 6);
        }
        _os.write(this.versionCode, 7);
        if (this.versionName != null) {
            _os.write(this.versionName, 8);
        }
        _os.write(this.minSdkVersion, 9);
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 10);
        }
        _os.write(this.fileSize, 11);
        if (this.apkUrl != null) {
            _os.write(this.apkUrl, 12);
        }
        if (this.apkDownUrls != null) {
            _os.write(this.apkDownUrls, 13);
        }
        _os.write(this.averageRating, 14);
        if (this.appExtra != null) {
            _os.write(this.appExtra, 15);
        }
        _os.write(this.appFlags, 16);
        if (this.category != null) {
            _os.write(this.category, 17);
        }
        if (this.tag != null) {
            _os.write(this.tag, 18);
        }
        if (this.editorIntro != null) {
            _os.write(this.editorIntro, 19);
        }
        _os.write(this.sourceType, 20);
        _os.write(this.downloadCount, 21);
        _os.write(this.grayVersionCode, 22);
        _os.write(this.updateTime, 23);
        if (this.signatureMd5 != null) {
            _os.write(this.signatureMd5, 24);
        }
        if (this.apkUrls != null) {
            _os.write(this.apkUrls, 25);
        }
        _os.write(this.publishTime, 26);
        if (this.rating != null) {
            _os.write(this.rating, 27);
        }
        _os.write(this.flag, 28);
        if (this.description != null) {
            _os.write(this.description, 29);
        }
        if (this.tags != null) {
            _os.write(this.tags, 30);
        }
        if (this.channelId != null) {
            _os.write(this.channelId, 31);
        }
        if (this.extraData != null) {
            _os.write(this.extraData, 32);
        }
        if (this.name != null) {
            _os.write(this.name, 33);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.url = _is.readString(0, false);
        this.apkId = _is.read(this.apkId, 1, false);
        this.sourceInfo = _is.readString(2, false);
        this.appType = _is.read(this.appType, 3, false);
        this.packageName = _is.readString(4, false);
        this.appId = _is.read(this.appId, 5, false);
        this.appName = _is.readString(6, false);
        this.versionCode = _is.read(this.versionCode, 7, false);
        this.versionName = _is.readString(8, false);
        this.minSdkVersion = _is.read(this.minSdkVersion, 9, false);
        this.iconUrl = _is.readString(10, false);
        this.fileSize = _is.read(this.fileSize, 11, false);
        this.apkUrl = _is.readString(12, false);
        if (cache_apkDownUrls == null) {
            cache_apkDownUrls = new ArrayList<>(Collections.singletonList(new ApkDownUrl()));
        }
        this.apkDownUrls = (ArrayList) _is.read(cache_apkDownUrls, 13, false);
        this.averageRating = _is.read(this.averageRating, 14, false);
        this.appExtra = _is.readString(15, false);
        this.appFlags = _is.read(this.appFlags, 16, false);
        if (cache_category == null) {
            cache_category = new AppCategory();
        }
        this.category = (AppCategory) _is.read(cache_category, 17, false);
        if (cache_tag == null) {
            cache_tag = new AppTagInfo();
        }
        this.tag = (AppTagInfo) _is.read(cache_tag, 18, false);
        this.editorIntro = _is.readString(19, false);
        this.sourceType = _is.read(this.sourceType, 20, false);
        this.downloadCount = _is.read(this.downloadCount, 21, false);
        this.grayVersionCode = _is.read(this.grayVersionCode, 22, false);
        this.updateTime = _is.read(this.updateTime, 23, false);
        this.signatureMd5 = _is.readString(24, false);
        if (cache_apkUrls == null) {
            cache_apkUrls = new ArrayList<>(Collections.singletonList(new ApkDownUrl()));
        }
        this.apkUrls = (ArrayList) _is.read(cache_apkUrls, 25, false);
        this.publishTime = _is.read(this.publishTime, 26, false);
        if (cache_rating == null) {
            cache_rating = new RatingInfo();
        }
        this.rating = (RatingInfo) _is.read(cache_rating, 27, false);
        this.flag = _is.read(this.flag, 28, false);
        this.description = _is.readString(29, false);
        this.tags = _is.readString(30, false);
        this.channelId = _is.readString(31, false);
        this.extraData = _is.readString(32, false);
        this.name = _is.readString(33, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.url, "url");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.sourceInfo, "sourceInfo");
        _ds.display(this.appType, "appType");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.appId, "appId");
        _ds.display(this.appName, "appName");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.versionName, "versionName");
        _ds.display(this.minSdkVersion, "minSdkVersion");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.fileSize, "fileSize");
        _ds.display(this.apkUrl, "apkUrl");
        _ds.display(this.apkDownUrls, "apkDownUrls");
        _ds.display(this.averageRating, "averageRating");
        _ds.display(this.appExtra, "appExtra");
        _ds.display(this.appFlags, "appFlags");
        _ds.display(this.category, "category");
        _ds.display(this.tag, "tag");
        _ds.display(this.editorIntro, "editorIntro");
        _ds.display(this.sourceType, "sourceType");
        _ds.display(this.downloadCount, "downloadCount");
        _ds.display(this.grayVersionCode, "grayVersionCode");
        _ds.display(this.updateTime, "updateTime");
        _ds.display(this.signatureMd5, "signatureMd5");
        _ds.display(this.apkUrls, "apkUrls");
        _ds.display(this.publishTime, "publishTime");
        _ds.display(this.rating, "rating");
        _ds.display(this.flag, "flag");
        _ds.display(this.description, "description");
        _ds.display(this.tags, "tags");
        _ds.display(this.channelId, "channelId");
        _ds.display(this.extraData, "extraData");
        _ds.display(this.name, "name");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.url, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.sourceInfo, true);
        _ds.displaySimple(this.appType, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.appName, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.versionName, true);
        _ds.displaySimple(this.minSdkVersion, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.fileSize, true);
        _ds.displaySimple(this.apkUrl, true);
        _ds.displaySimple(this.apkDownUrls, true);
        _ds.displaySimple(this.averageRating, true);
        _ds.displaySimple(this.appExtra, true);
        _ds.displaySimple(this.appFlags, true);
        _ds.displaySimple(this.category, true);
        _ds.displaySimple(this.tag, true);
        _ds.displaySimple(this.editorIntro, true);
        _ds.displaySimple(this.sourceType, true);
        _ds.displaySimple(this.downloadCount, true);
        _ds.displaySimple(this.grayVersionCode, true);
        _ds.displaySimple(this.updateTime, true);
        _ds.displaySimple(this.signatureMd5, true);
        _ds.displaySimple(this.apkUrls, true);
        _ds.displaySimple(this.publishTime, true);
        _ds.displaySimple(this.rating, true);
        _ds.displaySimple(this.flag, true);
        _ds.displaySimple(this.description, true);
        _ds.displaySimple(this.tags, true);
        _ds.displaySimple(this.channelId, true);
        _ds.displaySimple(this.extraData, true);
        _ds.displaySimple(this.name, false);
    }
}
