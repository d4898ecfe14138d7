package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Statistics record for user action, serialized into the reports the client uploads.
 */
public final class StatUserAction extends JceStruct {
    static byte[] cache_recommendId;

    public int fromCache = 0;
    public int scene = 0;
    public int actionId = 0;
    public int sourceScene = 0;
    public String slotId = "";
    public String sourceSceneSlotId = "";
    public String extraData = "";
    public long appId = 0L;
    public String packageName = "";
    public int clientType = 0;
    public byte[] recommendId = null;
    public String pushInfo = "";
    public String contentId = "";
    public String searchPreId = "";
    public String expatiation = "";
    public long callerUin = 0L;
    public String callerVia = "";
    public int callerVersionCode = 0;
    public String traceId = "";
    public String baseInfo = "";
    public long pushId = 0L;
    public String guid = "";
    public String appVersion = "";
    public long timestamp = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatUserAction)) {
            return false;
        }
        StatUserAction other = (StatUserAction) obj;
        return JceUtil.equals(this.fromCache, other.fromCache) && JceUtil.equals(this.scene, other.scene)
                && JceUtil.equals(this.actionId, other.actionId)
                && JceUtil.equals(this.sourceScene, other.sourceScene)
                && JceUtil.equals(this.slotId, other.slotId)
                && JceUtil.equals(this.sourceSceneSlotId, other.sourceSceneSlotId)
                && JceUtil.equals(this.extraData, other.extraData)
                && JceUtil.equals(this.appId, other.appId)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.clientType, other.clientType)
                && JceUtil.equals(this.recommendId, other.recommendId)
                && JceUtil.equals(this.pushInfo, other.pushInfo)
                && JceUtil.equals(this.contentId, other.contentId)
                && JceUtil.equals(this.searchPreId, other.searchPreId)
                && JceUtil.equals(this.expatiation, other.expatiation)
                && JceUtil.equals(this.callerUin, other.callerUin)
                && JceUtil.equals(this.callerVia, other.callerVia)
                && JceUtil.equals(this.callerVersionCode, other.callerVersionCode)
                && JceUtil.equals(this.traceId, other.traceId)
                && JceUtil.equals(this.baseInfo, other.baseInfo)
                && JceUtil.equals(this.pushId, other.pushId) && JceUtil.equals(this.guid, other.guid)
                && JceUtil.equals(this.appVersion, other.appVersion)
                && JceUtil.equals(this.timestamp, other.timestamp);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.fromCache, 0);
        _os.write(this.scene, 1);
        _os.write(this.actionId, 2);
        _os.write(this.sourceScene, 3);
        if (this.slotId != null) {
            _os.write(this.slotId, 4);
        }
        if (this.sourceSceneSlotId != null) {
            _os.write(this.sourceSceneSlotId, 5);
        }
        if (this.extraData != null) {
            _os.write(this.extraData, 6);
        }
        _os.write(this.appId, 7);
        if (this.packageName != null) {
            _os.write(this.packageName, 8);
        }
        _os.write(this.clientType, 9);
        if (this.recommendId != null) {
            _os.write(this.recommendId, 10);
        }
        if (this.pushInfo != null) {
            _os.write(this.pushInfo, 11);
        }
        if (this.contentId != null) {
            _os.write(this.contentId, 12);
        }
        if (this.searchPreId != null) {
            _os.write(this.searchPreId, 13);
        }
        if (this.expatiation != null) {
            _os.write(this.expatiation, 14);
        }
        _os.write(this.callerUin, 15);
        if (this.callerVia != null) {
            _os.write(this.callerVia, 16);
        }
        _os.write(this.callerVersionCode, 17);
        if (this.traceId != null) {
            _os.write(this.traceId, 18);
        }
        if (this.baseInfo != null) {
            _os.write(this.baseInfo, 19);
        }
        _os.write(this.pushId, 20);
        if (this.guid != null) {
            _os.write(this.guid, 21);
        }
        if (this.appVersion != null) {
            _os.write(this.appVersion, 22);
        }
        _os.write(this.timestamp, 23);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.fromCache = _is.read(this.fromCache, 0, false);
        this.scene = _is.read(this.scene, 1, false);
        this.actionId = _is.read(this.actionId, 2, false);
        this.sourceScene = _is.read(this.sourceScene, 3, false);
        this.slotId = _is.readString(4, false);
        this.sourceSceneSlotId = _is.readString(5, false);
        this.extraData = _is.readString(6, false);
        this.appId = _is.read(this.appId, 7, false);
        this.packageName = _is.readString(8, false);
        this.clientType = _is.read(this.clientType, 9, false);
        if (cache_recommendId == null) {
            cache_recommendId = new byte[1];
        }
        this.recommendId = (byte[]) _is.read(cache_recommendId, 10, false);
        this.pushInfo = _is.readString(11, false);
        this.contentId = _is.readString(12, false);
        this.searchPreId = _is.readString(13, false);
        this.expatiation = _is.readString(14, false);
        this.callerUin = _is.read(this.callerUin, 15, false);
        this.callerVia = _is.readString(16, false);
        this.callerVersionCode = _is.read(this.callerVersionCode, 17, false);
        this.traceId = _is.readString(18, false);
        this.baseInfo = _is.readString(19, false);
        this.pushId = _is.read(this.pushId, 20, false);
        this.guid = _is.readString(21, false);
        this.appVersion = _is.readString(22, false);
        this.timestamp = _is.read(this.timestamp, 23, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.fromCache, "fromCache");
        _ds.display(this.scene, "scene");
        _ds.display(this.actionId, "actionId");
        _ds.display(this.sourceScene, "sourceScene");
        _ds.display(this.slotId, "slotId");
        _ds.display(this.sourceSceneSlotId, "sourceSceneSlotId");
        _ds.display(this.extraData, "extraData");
        _ds.display(this.appId, "appId");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.clientType, "clientType");
        _ds.display(this.recommendId, "recommendId");
        _ds.display(this.pushInfo, "pushInfo");
        _ds.display(this.contentId, "contentId");
        _ds.display(this.searchPreId, "searchPreId");
        _ds.display(this.expatiation, "expatiation");
        _ds.display(this.callerUin, "callerUin");
        _ds.display(this.callerVia, "callerVia");
        _ds.display(this.callerVersionCode, "callerVersionCode");
        _ds.display(this.traceId, "traceId");
        _ds.display(this.baseInfo, "baseInfo");
        _ds.display(this.pushId, "pushId");
        _ds.display(this.guid, "guid");
        _ds.display(this.appVersion, "appVersion");
        _ds.display(this.timestamp, "timestamp");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.fromCache, true);
        _ds.displaySimple(this.scene, true);
        _ds.displaySimple(this.actionId, true);
        _ds.displaySimple(this.sourceScene, true);
        _ds.displaySimple(this.slotId, true);
        _ds.displaySimple(this.sourceSceneSlotId, true);
        _ds.displaySimple(this.extraData, true);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.clientType, true);
        _ds.displaySimple(this.recommendId, true);
        _ds.displaySimple(this.pushInfo, true);
        _ds.displaySimple(this.contentId, true);
        _ds.displaySimple(this.searchPreId, true);
        _ds.displaySimple(this.expatiation, true);
        _ds.displaySimple(this.callerUin, true);
        _ds.displaySimple(this.callerVia, true);
        _ds.displaySimple(this.callerVersionCode, true);
        _ds.displaySimple(this.traceId, true);
        _ds.displaySimple(this.baseInfo, true);
        _ds.displaySimple(this.pushId, true);
        _ds.displaySimple(this.guid, true);
        _ds.displaySimple(this.appVersion, true);
        _ds.displaySimple(this.timestamp, false);
    }
}
