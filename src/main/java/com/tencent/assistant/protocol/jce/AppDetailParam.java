package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Which app (and which version or apk) an app detail request asks about, and where the request
 * came from.
 */
public final class AppDetailParam extends JceStruct {
    static byte[] cache_recommendId;

    public long appId = 0L;
    public String packageName = "";
    public int versionCode = 0;
    public String channelId = "";
    public long apkId = 0L;
    public String extraInfo = "";
    public byte extraFlag = 0;
    public byte requestType = 0;
    public String wxAppId = "";
    public byte netType = 0;
    public byte netSubType = 0;
    public String extraParams = "";
    public String manifestMd5 = "";
    public int localVersionCode = 0;
    public String changelog = "";
    public int sourceScene = 0;
    public String sourceSlot = "";
    public String signature = "";
    public String extraData = "";
    public byte[] recommendId = null;
    public int sourceType = 0;
    public String recommendInfo = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppDetailParam)) {
            return false;
        }
        AppDetailParam other = (AppDetailParam) obj;
        return JceUtil.equals(this.appId, other.appId)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.channelId, other.channelId)
                && JceUtil.equals(this.apkId, other.apkId)
                && JceUtil.equals(this.extraInfo, other.extraInfo)
                && JceUtil.equals(this.extraFlag, other.extraFlag)
                && JceUtil.equals(this.requestType, other.requestType)
                && JceUtil.equals(this.wxAppId, other.wxAppId)
                && JceUtil.equals(this.netType, other.netType)
                && JceUtil.equals(this.netSubType, other.netSubType)
                && JceUtil.equals(this.extraParams, other.extraParams)
                && JceUtil.equals(this.manifestMd5, other.manifestMd5)
                && JceUtil.equals(this.localVersionCode, other.localVersionCode)
                && JceUtil.equals(this.changelog, other.changelog)
                && JceUtil.equals(this.sourceScene, other.sourceScene)
                && JceUtil.equals(this.sourceSlot, other.sourceSlot)
                && JceUtil.equals(this.signature, other.signature)
                && JceUtil.equals(this.extraData, other.extraData)
                && JceUtil.equals(this.recommendId, other.recommendId)
                && JceUtil.equals(this.sourceType, other.sourceType)
                && JceUtil.equals(this.recommendInfo, other.recommendInfo);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appId, 0);
        if (this.packageName != null) {
            _os.write(this.packageName, 1);
        }
        _os.write(this.versionCode, 2);
        if (this.channelId != null) {
            _os.write(this.channelId, 3);
        }
        _os.write(this.apkId, 4);
        if (this.extraInfo != null) {
            _os.write(this.extraInfo, 5);
        }
        _os.write(this.extraFlag, 6);
        _os.write(this.requestType, 7);
        if (this.wxAppId != null) {
            _os.write(this.wxAppId, 8);
        }
        _os.write(this.netType, 9);
        _os.write(this.netSubType, 10);
        if (this.extraParams != null) {
            _os.write(this.extraParams, 11);
        }
        if (this.manifestMd5 != null) {
            _os.write(this.manifestMd5, 12);
        }
        _os.write(this.localVersionCode, 13);
        if (this.changelog != null) {
            _os.write(this.changelog, 14);
        }
        _os.write(this.sourceScene, 15);
        if (this.sourceSlot != null) {
            _os.write(this.sourceSlot, 16);
        }
        if (this.signature != null) {
            _os.write(this.signature, 17);
        }
        if (this.extraData != null) {
            _os.write(this.extraData, 18);
        }
        if (this.recommendId != null) {
            _os.write(this.recommendId, 19);
        }
        _os.write(this.sourceType, 20);
        if (this.recommendInfo != null) {
            _os.write(this.recommendInfo, 21);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.appId = _is.read(this.appId, 0, false);
        this.packageName = _is.readString(1, false);
        this.versionCode = _is.read(this.versionCode, 2, false);
        this.channelId = _is.readString(3, false);
        this.apkId = _is.read(this.apkId, 4, false);
        this.extraInfo = _is.readString(5, false);
        this.extraFlag = _is.read(this.extraFlag, 6, false);
        this.requestType = _is.read(this.requestType, 7, false);
        this.wxAppId = _is.readString(8, false);
        this.netType = _is.read(this.netType, 9, false);
        this.netSubType = _is.read(this.netSubType, 10, false);
        this.extraParams = _is.readString(11, false);
        this.manifestMd5 = _is.readString(12, false);
        this.localVersionCode = _is.read(this.localVersionCode, 13, false);
        this.changelog = _is.readString(14, false);
        this.sourceScene = _is.read(this.sourceScene, 15, false);
        this.sourceSlot = _is.readString(16, false);
        this.signature = _is.readString(17, false);
        this.extraData = _is.readString(18, false);
        if (cache_recommendId == null) {
            cache_recommendId = new byte[1];
        }
        this.recommendId = (byte[]) _is.read(cache_recommendId, 19, false);
        this.sourceType = _is.read(this.sourceType, 20, false);
        this.recommendInfo = _is.readString(21, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appId, "appId");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.channelId, "channelId");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.extraInfo, "extraInfo");
        _ds.display(this.extraFlag, "extraFlag");
        _ds.display(this.requestType, "requestType");
        _ds.display(this.wxAppId, "wxAppId");
        _ds.display(this.netType, "netType");
        _ds.display(this.netSubType, "netSubType");
        _ds.display(this.extraParams, "extraParams");
        _ds.display(this.manifestMd5, "manifestMd5");
        _ds.display(this.localVersionCode, "localVersionCode");
        _ds.display(this.changelog, "changelog");
        _ds.display(this.sourceScene, "sourceScene");
        _ds.display(this.sourceSlot, "sourceSlot");
        _ds.display(this.signature, "signature");
        _ds.display(this.extraData, "extraData");
        _ds.display(this.recommendId, "recommendId");
        _ds.display(this.sourceType, "sourceType");
        _ds.display(this.recommendInfo, "recommendInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.channelId, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.extraInfo, true);
        _ds.displaySimple(this.extraFlag, true);
        _ds.displaySimple(this.requestType, true);
        _ds.displaySimple(this.wxAppId, true);
        _ds.displaySimple(this.netType, true);
        _ds.displaySimple(this.netSubType, true);
        _ds.displaySimple(this.extraParams, true);
        _ds.displaySimple(this.manifestMd5, true);
        _ds.displaySimple(this.localVersionCode, true);
        _ds.displaySimple(this.changelog, true);
        _ds.displaySimple(this.sourceScene, true);
        _ds.displaySimple(this.sourceSlot, true);
        _ds.displaySimple(this.signature, true);
        _ds.displaySimple(this.extraData, true);
        _ds.displaySimple(this.recommendId, true);
        _ds.displaySimple(this.sourceType, true);
        _ds.displaySimple(this.recommendInfo, false);
    }
}
