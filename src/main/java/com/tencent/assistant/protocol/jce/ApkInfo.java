package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One apk of an app: version, size, download URLs, screenshots, videos, scan results and permissions.
 */
public final class ApkInfo extends JceStruct {
    static ArrayList<ApkDownUrl> cache_urlInfoList;
    static ApkFileInfo cache_fileInfo;
    static ArrayList<SnapshotsPic> cache_picList;
    static ArrayList<Video> cache_videoList;
    static ArrayList<String> cache_permissionList;

    public String versionName = "";
    public int versionCode = 0;
    public long apkId = 0L;
    public String subtitle = "";
    public ArrayList<ApkDownUrl> urlInfoList = null;
    public long fileSize = 0L;
    public String downloadUrl = "";
    public String shortDesc = "";
    public String changelog = "";
    public long updateTime = 0L;
    public long flags = 0L;
    public byte apkStatus = 0;
    public String channelId = "";
    public int grayVersionCode = 0;
    public int scanLevel = 0;
    public int scanType = 0;
    public int scanFlag = 0;
    public ApkFileInfo fileInfo = null;
    public ArrayList<SnapshotsPic> picList = null;
    public ArrayList<Video> videoList = null;
    public int sourceType = 0;
    public String title = "";
    public int tagLevel = 0;
    public long publishTime = 0L;
    public String description = "";
    public String newFeature = "";
    /** The Android permissions the apk asks for. */
    public ArrayList<String> permissionList = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ApkInfo)) {
            return false;
        }
        ApkInfo other = (ApkInfo) obj;
        return JceUtil.equals(this.versionName, other.versionName)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.apkId, other.apkId)
                && JceUtil.equals(this.subtitle, other.subtitle)
                && JceUtil.equals(this.urlInfoList, other.urlInfoList)
                && JceUtil.equals(this.fileSize, other.fileSize)
                && JceUtil.equals(this.downloadUrl, other.downloadUrl)
                && JceUtil.equals(this.shortDesc, other.shortDesc)
                && JceUtil.equals(this.changelog, other.changelog)
                && JceUtil.equals(this.updateTime, other.updateTime)
                && JceUtil.equals(this.flags, other.flags)
                && JceUtil.equals(this.apkStatus, other.apkStatus)
                && JceUtil.equals(this.channelId, other.channelId)
                && JceUtil.equals(this.grayVersionCode, other.grayVersionCode)
                && JceUtil.equals(this.scanLevel, other.scanLevel)
                && JceUtil.equals(this.scanType, other.scanType)
                && JceUtil.equals(this.scanFlag, other.scanFlag)
                && JceUtil.equals(this.fileInfo, other.fileInfo)
                && JceUtil.equals(this.picList, other.picList)
                && JceUtil.equals(this.videoList, other.videoList)
                && JceUtil.equals(this.sourceType, other.sourceType)
                && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.tagLevel, other.tagLevel)
                && JceUtil.equals(this.publishTime, other.publishTime)
                && JceUtil.equals(this.description, other.description)
                && JceUtil.equals(this.newFeature, other.newFeature)
                && JceUtil.equals(this.permissionList, other.permissionList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.versionName != null) {
            _os.write(this.versionName, 0);
        }
        _os.write(this.versionCode, 1);
        _os.write(this.apkId, 2);
        if (this.subtitle != null) {
            _os.write(this.subtitle, 3);
        }
        if (this.urlInfoList != null) {
            _os.write(this.urlInfoList, 4);
        }
        _os.write(this.fileSize, 5);
        if (this.downloadUrl != null) {
            _os.write(this.downloadUrl, 6);
        }
        if (this.shortDesc != null) {
            _os.write(this.shortDesc, 7);
        }
        if (this.changelog != null) {
            _os.write(this.changelog, 8);
        }
        _os.write(this.updateTime, 9);
        _os.write(this.flags, 10);
        _os.write(this.apkStatus, 11);
        if (this.channelId != null) {
            _os.write(this.channelId, 12);
        }
        _os.write(this.grayVersionCode, 13);
        _os.write(this.scanLevel, 14);
        _os.write(this.scanType, 15);
        _os.write(this.scanFlag, 16);
        if (this.fileInfo != null) {
            _os.write(this.fileInfo, 17);
        }
        if (this.picList != null) {
            _os.write(this.picList, 18);
        }
        if (this.videoList != null) {
            _os.write(this.videoList, 19);
        }
        _os.write(this.sourceType, 20);
        if (this.title != null) {
            _os.write(this.title, 21);
        }
        _os.write(this.tagLevel, 22);
        _os.write(this.publishTime, 23);
        if (this.description != null) {
            _os.write(this.description, 24);
        }
        if (this.newFeature != null) {
            _os.write(this.newFeature, 25);
        }
        if (this.permissionList != null) {
            _os.write(this.permissionList, 26);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.versionName = _is.readString(0, false);
        this.versionCode = _is.read(this.versionCode, 1, false);
        this.apkId = _is.read(this.apkId, 2, false);
        this.subtitle = _is.readString(3, false);
        if (cache_urlInfoList == null) {
            cache_urlInfoList = new ArrayList<>(Collections.singletonList(new ApkDownUrl()));
        }
        this.urlInfoList = (ArrayList) _is.read(cache_urlInfoList, 4, false);
        this.fileSize = _is.read(this.fileSize, 5, false);
        this.downloadUrl = _is.readString(6, false);
        this.shortDesc = _is.readString(7, false);
        this.changelog = _is.readString(8, false);
        this.updateTime = _is.read(this.updateTime, 9, false);
        this.flags = _is.read(this.flags, 10, false);
        this.apkStatus = _is.read(this.apkStatus, 11, false);
        this.channelId = _is.readString(12, false);
        this.grayVersionCode = _is.read(this.grayVersionCode, 13, false);
        this.scanLevel = _is.read(this.scanLevel, 14, false);
        this.scanType = _is.read(this.scanType, 15, false);
        this.scanFlag = _is.read(this.scanFlag, 16, false);
        if (cache_fileInfo == null) {
            cache_fileInfo = new ApkFileInfo();
        }
        this.fileInfo = (ApkFileInfo) _is.read(cache_fileInfo, 17, false);
        if (cache_picList == null) {
            cache_picList = new ArrayList<>(Collections.singletonList(new SnapshotsPic()));
        }
        this.picList = (ArrayList) _is.read(cache_picList, 18, false);
        if (cache_videoList == null) {
            cache_videoList = new ArrayList<>(Collections.singletonList(new Video()));
        }
        this.videoList = (ArrayList) _is.read(cache_videoList, 19, false);
        this.sourceType = _is.read(this.sourceType, 20, false);
        this.title = _is.readString(21, false);
        this.tagLevel = _is.read(this.tagLevel, 22, false);
        this.publishTime = _is.read(this.publishTime, 23, false);
        this.description = _is.readString(24, false);
        this.newFeature = _is.readString(25, false);
        if (cache_permissionList == null) {
            cache_permissionList = new ArrayList<>(Collections.singletonList(""));
        }
        this.permissionList = (ArrayList) _is.read(cache_permissionList, 26, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.versionName, "versionName");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.subtitle, "subtitle");
        _ds.display(this.urlInfoList, "urlInfoList");
        _ds.display(this.fileSize, "fileSize");
        _ds.display(this.downloadUrl, "downloadUrl");
        _ds.display(this.shortDesc, "shortDesc");
        _ds.display(this.changelog, "changelog");
        _ds.display(this.updateTime, "updateTime");
        _ds.display(this.flags, "flags");
        _ds.display(this.apkStatus, "apkStatus");
        _ds.display(this.channelId, "channelId");
        _ds.display(this.grayVersionCode, "grayVersionCode");
        _ds.display(this.scanLevel, "scanLevel");
        _ds.display(this.scanType, "scanType");
        _ds.display(this.scanFlag, "scanFlag");
        _ds.display(this.fileInfo, "fileInfo");
        _ds.display(this.picList, "picList");
        _ds.display(this.videoList, "videoList");
        _ds.display(this.sourceType, "sourceType");
        _ds.display(this.title, "title");
        _ds.display(this.tagLevel, "tagLevel");
        _ds.display(this.publishTime, "publishTime");
        _ds.display(this.description, "description");
        _ds.display(this.newFeature, "newFeature");
        _ds.display(this.permissionList, "permissionList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.versionName, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.subtitle, true);
        _ds.displaySimple(this.urlInfoList, true);
        _ds.displaySimple(this.fileSize, true);
        _ds.displaySimple(this.downloadUrl, true);
        _ds.displaySimple(this.shortDesc, true);
        _ds.displaySimple(this.changelog, true);
        _ds.displaySimple(this.updateTime, true);
        _ds.displaySimple(this.flags, true);
        _ds.displaySimple(this.apkStatus, true);
        _ds.displaySimple(this.channelId, true);
        _ds.displaySimple(this.grayVersionCode, true);
        _ds.displaySimple(this.scanLevel, true);
        _ds.displaySimple(this.scanType, true);
        _ds.displaySimple(this.scanFlag, true);
        _ds.displaySimple(this.fileInfo, true);
        _ds.displaySimple(this.picList, true);
        _ds.displaySimple(this.videoList, true);
        _ds.displaySimple(this.sourceType, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.tagLevel, true);
        _ds.displaySimple(this.publishTime, true);
        _ds.displaySimple(this.description, true);
        _ds.displaySimple(this.newFeature, true);
        _ds.displaySimple(this.permissionList, false);
    }
}
