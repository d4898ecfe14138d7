package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the check self update command, decoded from a SingleCmdResponse.
 */
public final class CheckSelfUpdateResponse extends JceStruct {
    static ArrayList<ApkDownUrl> cache_permissionList;
    static ArrayList<ApkDownUrl> cache_screenshotUrls;

    public int ret = 0;
    public int versionCode = 0;
    public int forceUpdate = 0;
    public String diffUrl = "";
    public long appId = 0L;
    public long apkId = 0L;
    public String iconUrl = "";
    public String versionName = "";
    public long fileSize = 0L;
    public String md5 = "";
    public String sha1 = "";
    public ArrayList<ApkDownUrl> permissionList = null;
    public long fullSize = 0L;
    public String description = "";
    public ArrayList<ApkDownUrl> screenshotUrls = null;
    public long diffSize = 0L;
    public String signature = "";
    public int minSdkVersion = 0;
    public int targetSdkVersion = 0;
    public String changeLog = "";
    public int promptEnabled = 0;
    public int level = 0;
    public long expireTime = 0L;
    public String extra = "";
    public String category = "";
    public String packageName = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CheckSelfUpdateResponse)) {
            return false;
        }
        CheckSelfUpdateResponse other = (CheckSelfUpdateResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.forceUpdate, other.forceUpdate)
                && JceUtil.equals(this.diffUrl, other.diffUrl) && JceUtil.equals(this.appId, other.appId)
                && JceUtil.equals(this.apkId, other.apkId) && JceUtil.equals(this.iconUrl, other.iconUrl)
                && JceUtil.equals(this.versionName, other.versionName)
                && JceUtil.equals(this.fileSize, other.fileSize) && JceUtil.equals(this.md5, other.md5)
                && JceUtil.equals(this.sha1, other.sha1)
                && JceUtil.equals(this.permissionList, other.permissionList)
                && JceUtil.equals(this.fullSize, other.fullSize)
                && JceUtil.equals(this.description, other.description)
                && JceUtil.equals(this.screenshotUrls, other.screenshotUrls)
                && JceUtil.equals(this.diffSize, other.diffSize)
                && JceUtil.equals(this.signature, other.signature)
                && JceUtil.equals(this.minSdkVersion, other.minSdkVersion)
                && JceUtil.equals(this.targetSdkVersion, other.targetSdkVersion)
                && JceUtil.equals(this.changeLog, other.changeLog)
                && JceUtil.equals(this.promptEnabled, other.promptEnabled)
                && JceUtil.equals(this.level, other.level)
                && JceUtil.equals(this.expireTime, other.expireTime)
                && JceUtil.equals(this.extra, other.extra)
                && JceUtil.equals(this.category, other.category)
                && JceUtil.equals(this.packageName, other.packageName);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.versionCode, 1);
        _os.write(this.forceUpdate, 2);
        if (this.diffUrl != null) {
            _os.write(this.diffUrl, 3);
        }
        _os.write(this.appId, 4);
        _os.write(this.apkId, 5);
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 6);
        }
        if (this.versionName != null) {
            _os.write(this.versionName, 7);
        }
        _os.write(this.fileSize, 8);
        if (this.md5 != null) {
            _os.write(this.md5, 9);
        }
        if (this.sha1 != null) {
            _os.write(this.sha1, 10);
        }
        if (this.permissionList != null) {
            _os.write(this.permissionList, 11);
        }
        _os.write(this.fullSize, 12);
        if (this.description != null) {
            _os.write(this.description, 13);
        }
        if (this.screenshotUrls != null) {
            _os.write(this.screenshotUrls, 14);
        }
        _os.write(this.diffSize, 15);
        if (this.signature != null) {
            _os.write(this.signature, 16);
        }
        _os.write(this.minSdkVersion, 17);
        _os.write(this.targetSdkVersion, 18);
        if (this.changeLog != null) {
            _os.write(this.changeLog, 19);
        }
        _os.write(this.promptEnabled, 20);
        _os.write(this.level, 21);
        _os.write(this.expireTime, 22);
        if (this.extra != null) {
            _os.write(this.extra, 23);
        }
        if (this.category != null) {
            _os.write(this.category, 24);
        }
        if (this.packageName != null) {
            _os.write(this.packageName, 25);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.versionCode = _is.read(this.versionCode, 1, false);
        this.forceUpdate = _is.read(this.forceUpdate, 2, false);
        this.diffUrl = _is.readString(3, false);
        this.appId = _is.read(this.appId, 4, false);
        this.apkId = _is.read(this.apkId, 5, false);
        this.iconUrl = _is.readString(6, false);
        this.versionName = _is.readString(7, false);
        this.fileSize = _is.read(this.fileSize, 8, false);
        this.md5 = _is.readString(9, false);
        this.sha1 = _is.readString(10, false);
        if (cache_permissionList == null) {
            cache_permissionList = new ArrayList<>(Collections.singletonList(new ApkDownUrl()));
        }
        this.permissionList = (ArrayList) _is.read(cache_permissionList, 11, false);
        this.fullSize = _is.read(this.fullSize, 12, false);
        this.description = _is.readString(13, false);
        if (cache_screenshotUrls == null) {
            cache_screenshotUrls = new ArrayList<>(Collections.singletonList(new ApkDownUrl()));
        }
        this.screenshotUrls = (ArrayList) _is.read(cache_screenshotUrls, 14, false);
        this.diffSize = _is.read(this.diffSize, 15, false);
        this.signature = _is.readString(16, false);
        this.minSdkVersion = _is.read(this.minSdkVersion, 17, false);
        this.targetSdkVersion = _is.read(this.targetSdkVersion, 18, false);
        this.changeLog = _is.readString(19, false);
        this.promptEnabled = _is.read(this.promptEnabled, 20, false);
        this.level = _is.read(this.level, 21, false);
        this.expireTime = _is.read(this.expireTime, 22, false);
        this.extra = _is.readString(23, false);
        this.category = _is.readString(24, false);
        this.packageName = _is.readString(25, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.forceUpdate, "forceUpdate");
        _ds.display(this.diffUrl, "diffUrl");
        _ds.display(this.appId, "appId");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.versionName, "versionName");
        _ds.display(this.fileSize, "fileSize");
        _ds.display(this.md5, "md5");
        _ds.display(this.sha1, "sha1");
        _ds.display(this.permissionList, "permissionList");
        _ds.display(this.fullSize, "fullSize");
        _ds.display(this.description, "description");
        _ds.display(this.screenshotUrls, "screenshotUrls");
        _ds.display(this.diffSize, "diffSize");
        _ds.display(this.signature, "signature");
        _ds.display(this.minSdkVersion, "minSdkVersion");
        _ds.display(this.targetSdkVersion, "targetSdkVersion");
        _ds.display(this.changeLog, "changeLog");
        _ds.display(this.promptEnabled, "promptEnabled");
        _ds.display(this.level, "level");
        _ds.display(this.expireTime, "expireTime");
        _ds.display(this.extra, "extra");
        _ds.display(this.category, "category");
        _ds.display(this.packageName, "packageName");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.forceUpdate, true);
        _ds.displaySimple(this.diffUrl, true);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.versionName, true);
        _ds.displaySimple(this.fileSize, true);
        _ds.displaySimple(this.md5, true);
        _ds.displaySimple(this.sha1, true);
        _ds.displaySimple(this.permissionList, true);
        _ds.displaySimple(this.fullSize, true);
        _ds.displaySimple(this.description, true);
        _ds.displaySimple(this.screenshotUrls, true);
        _ds.displaySimple(this.diffSize, true);
        _ds.displaySimple(this.signature, true);
        _ds.displaySimple(this.minSdkVersion, true);
        _ds.displaySimple(this.targetSdkVersion, true);
        _ds.displaySimple(this.changeLog, true);
        _ds.displaySimple(this.promptEnabled, true);
        _ds.displaySimple(this.level, true);
        _ds.displaySimple(this.expireTime, true);
        _ds.displaySimple(this.extra, true);
        _ds.displaySimple(this.category, true);
        _ds.displaySimple(this.packageName, false);
    }
}
