package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Statistics record for app install, serialized into the reports the client uploads.
 */
public final class StatAppInstall extends JceStruct {
    static byte[] cache_recommendId;
    static Reporter cache_reporter;

    public int fromCache = 0;
    public String packageName = "";
    public int versionCode = 0;
    public boolean isSllUpdate = false;
    public int result = 0;
    public byte preInstallType = 0;
    public byte preInstallResult = 0;
    public byte hasLocalApk = 0;
    public int scene = 0;
    public String extraData = "";
    public long appId = 0L;
    public long apkId = 0L;
    public String callerVia = "";
    public long callerUin = 0L;
    public int callerVersionCode = 0;
    public String downloadTicket = "";
    public int netType = 0;
    public String slotId = "";
    public String sourceSceneSlotId = "";
    public byte[] recommendId = null;
    public String contentId = "";
    public String guid = "";
    public int sourceScene = 0;
    public long authorId = 0L;
    public String sessionId = "";
    public String pushInfo = "";
    public String traceId = "";
    public Reporter reporter = null;
    public int uiType = 0;
    public int resourceType = 0;
    public String expatiation = "";
    public int rootPermission = 0;
    public String clientVersion = "";
    public long reportTime = 0L;
    public String detailDesc = "";
    public int checkPassed = 0;
    public String signature = "";
    public String manifestMd5 = "";
    public byte appType = 0;
    public String extInfo = "";
    public int extFlag = 0;
    public String extValue = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatAppInstall)) {
            return false;
        }
        StatAppInstall other = (StatAppInstall) obj;
        return JceUtil.equals(this.fromCache, other.fromCache)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.isSllUpdate, other.isSllUpdate)
                && JceUtil.equals(this.result, other.result)
                && JceUtil.equals(this.preInstallType, other.preInstallType)
                && JceUtil.equals(this.preInstallResult, other.preInstallResult)
                && JceUtil.equals(this.hasLocalApk, other.hasLocalApk)
                && JceUtil.equals(this.scene, other.scene)
                && JceUtil.equals(this.extraData, other.extraData)
                && JceUtil.equals(this.appId, other.appId) && JceUtil.equals(this.apkId, other.apkId)
                && JceUtil.equals(this.callerVia, other.callerVia)
                && JceUtil.equals(this.callerUin, other.callerUin)
                && JceUtil.equals(this.callerVersionCode, other.callerVersionCode)
                && JceUtil.equals(this.downloadTicket, other.downloadTicket)
                && JceUtil.equals(this.netType, other.netType)
                && JceUtil.equals(this.slotId, other.slotId)
                && JceUtil.equals(this.sourceSceneSlotId, other.sourceSceneSlotId)
                && JceUtil.equals(this.recommendId, other.recommendId)
                && JceUtil.equals(this.contentId, other.contentId)
                && JceUtil.equals(this.guid, other.guid)
                && JceUtil.equals(this.sourceScene, other.sourceScene)
                && JceUtil.equals(this.authorId, other.authorId)
                && JceUtil.equals(this.sessionId, other.sessionId)
                && JceUtil.equals(this.pushInfo, other.pushInfo)
                && JceUtil.equals(this.traceId, other.traceId)
                && JceUtil.equals(this.reporter, other.reporter)
                && JceUtil.equals(this.uiType, other.uiType)
                && JceUtil.equals(this.resourceType, other.resourceType)
                && JceUtil.equals(this.expatiation, other.expatiation)
                && JceUtil.equals(this.rootPermission, other.rootPermission)
                && JceUtil.equals(this.clientVersion, other.clientVersion)
                && JceUtil.equals(this.reportTime, other.reportTime)
                && JceUtil.equals(this.detailDesc, other.detailDesc)
                && JceUtil.equals(this.checkPassed, other.checkPassed)
                && JceUtil.equals(this.signature, other.signature)
                && JceUtil.equals(this.manifestMd5, other.manifestMd5)
                && JceUtil.equals(this.appType, other.appType)
                && JceUtil.equals(this.extInfo, other.extInfo)
                && JceUtil.equals(this.extFlag, other.extFlag)
                && JceUtil.equals(this.extValue, other.extValue);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.fromCache, 0);
        if (this.packageName != null) {
            _os.write(this.packageName, 1);
        }
        _os.write(this.versionCode, 2);
        _os.write(this.isSllUpdate, 3);
        _os.write(this.result, 4);
        _os.write(this.preInstallType, 5);
        _os.write(this.preInstallResult, 6);
        _os.write(this.hasLocalApk, 7);
        _os.write(this.scene, 8);
        if (this.extraData != null) {
            _os.write(this.extraData, 9);
        }
        _os.write(this.appId, 10);
        _os.write(this.apkId, 11);
        if (this.callerVia != null) {
            _os.write(this.callerVia, 12);
        }
        _os.write(this.callerUin, 13);
        _os.write(this.callerVersionCode, 14);
        if (this.downloadTicket != null) {
            _os.write(this.downloadTicket, 15);
        }
        _os.write(this.netType, 16);
        if (this.slotId != null) {
            _os.write(this.slotId, 17);
        }
        if (this.sourceSceneSlotId != null) {
            _os.write(this.sourceSceneSlotId, 18);
        }
        if (this.recommendId != null) {
            _os.write(this.recommendId, 19);
        }
        if (this.contentId != null) {
            _os.write(this.contentId, 20);
        }
        if (this.guid != null) {
            _os.write(this.guid, 21);
        }
        _os.write(this.sourceScene, 22);
        _os.write(this.authorId, 23);
        if (this.sessionId != null) {
            _os.write(this.sessionId, 24);
        }
        if (this.pushInfo != null) {
            _os.write(this.pushInfo, 25);
        }
        if (this.traceId != null) {
            _os.write(this.traceId, 26);
        }
        if (this.reporter != null) {
            _os.write(this.reporter, 27);
        }
        _os.write(this.uiType, 28);
        _os.write(this.resourceType, 29);
        if (this.expatiation != null) {
            _os.write(this.expatiation, 30);
        }
        _os.write(this.rootPermission, 31);
        if (this.clientVersion != null) {
            _os.write(this.clientVersion, 32);
        }
        _os.write(this.reportTime, 33);
        if (this.detailDesc != null) {
            _os.write(this.detailDesc, 34);
        }
        _os.write(this.checkPassed, 35);
        if (this.signature != null) {
            _os.write(this.signature, 36);
        }
        if (this.manifestMd5 != null) {
            _os.write(this.manifestMd5, 37);
        }
        _os.write(this.appType, 38);
        if (this.extInfo != null) {
            _os.write(this.extInfo, 39);
        }
        _os.write(this.extFlag, 40);
        if (this.extValue != null) {
            _os.write(this.extValue, 41);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.fromCache = _is.read(this.fromCache, 0, false);
        this.packageName = _is.readString(1, false);
        this.versionCode = _is.read(this.versionCode, 2, false);
        this.isSllUpdate = _is.read(this.isSllUpdate, 3, false);
        this.result = _is.read(this.result, 4, false);
        this.preInstallType = _is.read(this.preInstallType, 5, false);
        this.preInstallResult = _is.read(this.preInstallResult, 6, false);
        this.hasLocalApk = _is.read(this.hasLocalApk, 7, false);
        this.scene = _is.read(this.scene, 8, false);
        this.extraData = _is.readString(9, false);
        this.appId = _is.read(this.appId, 10, false);
        this.apkId = _is.read(this.apkId, 11, false);
        this.callerVia = _is.readString(12, false);
        this.callerUin = _is.read(this.callerUin, 13, false);
        this.callerVersionCode = _is.read(this.callerVersionCode, 14, false);
        this.downloadTicket = _is.readString(15, false);
        this.netType = _is.read(this.netType, 16, false);
        this.slotId = _is.readString(17, false);
        this.sourceSceneSlotId = _is.readString(18, false);
        if (cache_recommendId == null) {
            cache_recommendId = new byte[1];
        }
        this.recommendId = (byte[]) _is.read(cache_recommendId, 19, false);
        this.contentId = _is.readString(20, false);
        this.guid = _is.readString(21, false);
        this.sourceScene = _is.read(this.sourceScene, 22, false);
        this.authorId = _is.read(this.authorId, 23, false);
        this.sessionId = _is.readString(24, false);
        this.pushInfo = _is.readString(25, false);
        this.traceId = _is.readString(26, false);
        if (cache_reporter == null) {
            cache_reporter = new Reporter();
        }
        this.reporter = (Reporter) _is.read(cache_reporter, 27, false);
        this.uiType = _is.read(this.uiType, 28, false);
        this.resourceType = _is.read(this.resourceType, 29, false);
        this.expatiation = _is.readString(30, false);
        this.rootPermission = _is.read(this.rootPermission, 31, false);
        this.clientVersion = _is.readString(32, false);
        this.reportTime = _is.read(this.reportTime, 33, false);
        this.detailDesc = _is.readString(34, false);
        this.checkPassed = _is.read(this.checkPassed, 35, false);
        this.signature = _is.readString(36, false);
        this.manifestMd5 = _is.readString(37, false);
        this.appType = _is.read(this.appType, 38, false);
        this.extInfo = _is.readString(39, false);
        this.extFlag = _is.read(this.extFlag, 40, false);
        this.extValue = _is.readString(41, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.fromCache, "fromCache");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.isSllUpdate, "isSllUpdate");
        _ds.display(this.result, "result");
        _ds.display(this.preInstallType, "preInstallType");
        _ds.display(this.preInstallResult, "preInstallResult");
        _ds.display(this.hasLocalApk, "hasLocalApk");
        _ds.display(this.scene, "scene");
        _ds.display(this.extraData, "extraData");
        _ds.display(this.appId, "appId");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.callerVia, "callerVia");
        _ds.display(this.callerUin, "callerUin");
        _ds.display(this.callerVersionCode, "callerVersionCode");
        _ds.display(this.downloadTicket, "downloadTicket");
        _ds.display(this.netType, "netType");
        _ds.display(this.slotId, "slotId");
        _ds.display(this.sourceSceneSlotId, "sourceSceneSlotId");
        _ds.display(this.recommendId, "recommendId");
        _ds.display(this.contentId, "contentId");
        _ds.display(this.guid, "guid");
        _ds.display(this.sourceScene, "sourceScene");
        _ds.display(this.authorId, "authorId");
        _ds.display(this.sessionId, "sessionId");
        _ds.display(this.pushInfo, "pushInfo");
        _ds.display(this.traceId, "traceId");
        _ds.display(this.reporter, "reporter");
        _ds.display(this.uiType, "uiType");
        _ds.display(this.resourceType, "resourceType");
        _ds.display(this.expatiation, "expatiation");
        _ds.display(this.rootPermission, "rootPermission");
        _ds.display(this.clientVersion, "clientVersion");
        _ds.display(this.reportTime, "reportTime");
        _ds.display(this.detailDesc, "detailDesc");
        _ds.display(this.checkPassed, "checkPassed");
        _ds.display(this.signature, "signature");
        _ds.display(this.manifestMd5, "manifestMd5");
        _ds.display(this.appType, "appType");
        _ds.display(this.extInfo, "extInfo");
        _ds.display(this.extFlag, "extFlag");
        _ds.display(this.extValue, "extValue");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.fromCache, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.isSllUpdate, true);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.preInstallType, true);
        _ds.displaySimple(this.preInstallResult, true);
        _ds.displaySimple(this.hasLocalApk, true);
        _ds.displaySimple(this.scene, true);
        _ds.displaySimple(this.extraData, true);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.callerVia, true);
        _ds.displaySimple(this.callerUin, true);
        _ds.displaySimple(this.callerVersionCode, true);
        _ds.displaySimple(this.downloadTicket, true);
        _ds.displaySimple(this.netType, true);
        _ds.displaySimple(this.slotId, true);
        _ds.displaySimple(this.sourceSceneSlotId, true);
        _ds.displaySimple(this.recommendId, true);
        _ds.displaySimple(this.contentId, true);
        _ds.displaySimple(this.guid, true);
        _ds.displaySimple(this.sourceScene, true);
        _ds.displaySimple(this.authorId, true);
        _ds.displaySimple(this.sessionId, true);
        _ds.displaySimple(this.pushInfo, true);
        _ds.displaySimple(this.traceId, true);
        _ds.displaySimple(this.reporter, true);
        _ds.displaySimple(this.uiType, true);
        _ds.displaySimple(this.resourceType, true);
        _ds.displaySimple(this.expatiation, true);
        _ds.displaySimple(this.rootPermission, true);
        _ds.displaySimple(this.clientVersion, true);
        _ds.displaySimple(this.reportTime, true);
        _ds.displaySimple(this.detailDesc, true);
        _ds.displaySimple(this.checkPassed, true);
        _ds.displaySimple(this.signature, true);
        _ds.displaySimple(this.manifestMd5, true);
        _ds.displaySimple(this.appType, true);
        _ds.displaySimple(this.extInfo, true);
        _ds.displaySimple(this.extFlag, true);
        _ds.displaySimple(this.extValue, false);
    }
}
