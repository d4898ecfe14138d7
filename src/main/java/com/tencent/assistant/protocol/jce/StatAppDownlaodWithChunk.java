package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Statistics record for app downlaod with chunk, serialized into the reports the client uploads.
 */
public final class StatAppDownlaodWithChunk extends JceStruct {
    static byte[] cache_recommendId;
    static StatWifi cache_wifi;
    static Reporter cache_reporter;
    static ArrayList<AppChunkDownlaod> cache_chunkList;
    static ArrayList<Speed> cache_speedList;
    static byte[] cache_retData;

    public int fromCache = 0;
    public long offset = 0L;
    public long totalSize = 0L;
    public byte flag = 0;
    public int scene = 0;
    public long appId = 0L;
    public int sourceScene = 0;
    public String extraData = "";
    public String callerVia = "";
    public long callerUin = 0L;
    public int callerVersionCode = 0;
    public int installState = 0;
    public String sourceTag = "";
    public int sourceType = 0;
    public String slotId = "";
    public String sourceSceneSlotId = "";
    public byte[] recommendId = null;
    public String contentId = "";
    public long searchId = 0L;
    public String expatiation = "";
    public String searchPreId = "";
    public int rankGroupId = 0;
    public String pushInfo = "";
    public String traceId = "";
    public long pushId = 0L;
    public String guid = "";
    public StatWifi wifi = null;
    public Reporter reporter = null;
    public String clientIp = "";
    public ArrayList<AppChunkDownlaod> chunkList = null;
    public int uiType = 0;
    public int idType = 0;
    public String resourceId = "";
    public String appVersion = "";
    public long reportTime = 0L;
    public long costTime = 0L;
    public long startTime = 0L;
    public byte status = 0;
    public ArrayList<Speed> speedList = null;
    public long receivedSize = 0L;
    public int retCode = 0;
    public byte[] retData = null;
    public int restartCount = 0;

    /** Counts one more resume of the same download; the record keeps its other values. */
    public void restart() {
        this.restartCount++;
    }

    public void setChunkList(ArrayList<AppChunkDownlaod> chunkList) {
        this.chunkList = chunkList;
    }

    public void setSpeedList(ArrayList<Speed> speedList) {
        this.speedList = speedList;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatAppDownlaodWithChunk)) {
            return false;
        }
        StatAppDownlaodWithChunk other = (StatAppDownlaodWithChunk) obj;
        return JceUtil.equals(this.fromCache, other.fromCache)
                && JceUtil.equals(this.offset, other.offset)
                && JceUtil.equals(this.totalSize, other.totalSize)
                && JceUtil.equals(this.flag, other.flag) && JceUtil.equals(this.scene, other.scene)
                && JceUtil.equals(this.appId, other.appId)
                && JceUtil.equals(this.sourceScene, other.sourceScene)
                && JceUtil.equals(this.extraData, other.extraData)
                && JceUtil.equals(this.callerVia, other.callerVia)
                && JceUtil.equals(this.callerUin, other.callerUin)
                && JceUtil.equals(this.callerVersionCode, other.callerVersionCode)
                && JceUtil.equals(this.installState, other.installState)
                && JceUtil.equals(this.sourceTag, other.sourceTag)
                && JceUtil.equals(this.sourceType, other.sourceType)
                && JceUtil.equals(this.slotId, other.slotId)
                && JceUtil.equals(this.sourceSceneSlotId, other.sourceSceneSlotId)
                && JceUtil.equals(this.recommendId, other.recommendId)
                && JceUtil.equals(this.contentId, other.contentId)
                && JceUtil.equals(this.searchId, other.searchId)
                && JceUtil.equals(this.expatiation, other.expatiation)
                && JceUtil.equals(this.searchPreId, other.searchPreId)
                && JceUtil.equals(this.rankGroupId, other.rankGroupId)
                && JceUtil.equals(this.pushInfo, other.pushInfo)
                && JceUtil.equals(this.traceId, other.traceId)
                && JceUtil.equals(this.pushId, other.pushId) && JceUtil.equals(this.guid, other.guid)
                && JceUtil.equals(this.wifi, other.wifi) && JceUtil.equals(this.reporter, other.reporter)
                && JceUtil.equals(this.clientIp, other.clientIp)
                && JceUtil.equals(this.chunkList, other.chunkList)
                && JceUtil.equals(this.uiType, other.uiType) && JceUtil.equals(this.idType, other.idType)
                && JceUtil.equals(this.resourceId, other.resourceId)
                && JceUtil.equals(this.appVersion, other.appVersion)
                && JceUtil.equals(this.reportTime, other.reportTime)
                && JceUtil.equals(this.costTime, other.costTime)
                && JceUtil.equals(this.startTime, other.startTime)
                && JceUtil.equals(this.status, other.status)
                && JceUtil.equals(this.speedList, other.speedList)
                && JceUtil.equals(this.receivedSize, other.receivedSize)
                && JceUtil.equals(this.retCode, other.retCode)
                && JceUtil.equals(this.retData, other.retData)
                && JceUtil.equals(this.restartCount, other.restartCount);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.fromCache, 0);
        _os.write(this.offset, 1);
        _os.write(this.totalSize, 2);
        _os.write(this.flag, 3);
        _os.write(this.scene, 4);
        _os.write(this.appId, 5);
        _os.write(this.sourceScene, 6);
        if (this.extraData != null) {
            _os.write(this.extraData, 7);
        }
        if (this.callerVia != null) {
            _os.write(this.callerVia, 8);
        }
        _os.write(this.callerUin, 9);
        _os.write(this.callerVersionCode, 10);
        _os.write(this.installState, 11);
        if (this.sourceTag != null) {
            _os.write(this.sourceTag, 12);
        }
        _os.write(this.sourceType, 13);
        if (this.slotId != null) {
            _os.write(this.slotId, 14);
        }
        if (this.sourceSceneSlotId != null) {
            _os.write(this.sourceSceneSlotId, 15);
        }
        if (this.recommendId != null) {
            _os.write(this.recommendId, 16);
        }
        if (this.contentId != null) {
            _os.write(this.contentId, 17);
        }
        _os.write(this.searchId, 18);
        if (this.expatiation != null) {
            _os.write(this.expatiation, 19);
        }
        if (this.searchPreId != null) {
            _os.write(this.searchPreId, 20);
        }
        _os.write(this.rankGroupId, 21);
        if (this.pushInfo != null) {
            _os.write(this.pushInfo, 22);
        }
        if (this.traceId != null) {
            _os.write(this.traceId, 23);
        }
        _os.write(this.pushId, 24);
        if (this.guid != null) {
            _os.write(this.guid, 25);
        }
        if (this.wifi != null) {
            _os.write(this.wifi, 26);
        }
        if (this.reporter != null) {
            _os.write(this.reporter, 27);
        }
        if (this.clientIp != null) {
            _os.write(this.clientIp, 28);
        }
        if (this.chunkList != null) {
            _os.write(this.chunkList, 29);
        }
        _os.write(this.uiType, 30);
        _os.write(this.idType, 31);
        if (this.resourceId != null) {
            _os.write(this.resourceId, 32);
        }
        if (this.appVersion != null) {
            _os.write(this.appVersion, 33);
        }
        _os.write(this.reportTime, 34);
        _os.write(this.costTime, 35);
        _os.write(this.startTime, 36);
        _os.write(this.status, 37);
        if (this.speedList != null) {
            _os.write(this.speedList, 38);
        }
        _os.write(this.receivedSize, 39);
        _os.write(this.retCode, 40);
        if (this.retData != null) {
            _os.write(this.retData, 41);
        }
        _os.write(this.restartCount, 42);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.fromCache = _is.read(this.fromCache, 0, false);
        this.offset = _is.read(this.offset, 1, false);
        this.totalSize = _is.read(this.totalSize, 2, false);
        this.flag = _is.read(this.flag, 3, false);
        this.scene = _is.read(this.scene, 4, false);
        this.appId = _is.read(this.appId, 5, false);
        this.sourceScene = _is.read(this.sourceScene, 6, false);
        this.extraData = _is.readString(7, false);
        this.callerVia = _is.readString(8, false);
        this.callerUin = _is.read(this.callerUin, 9, false);
        this.callerVersionCode = _is.read(this.callerVersionCode, 10, false);
        this.installState = _is.read(this.installState, 11, false);
        this.sourceTag = _is.readString(12, false);
        this.sourceType = _is.read(this.sourceType, 13, false);
        this.slotId = _is.readString(14, false);
        this.sourceSceneSlotId = _is.readString(15, false);
        if (cache_recommendId == null) {
            cache_recommendId = new byte[1];
        }
        this.recommendId = (byte[]) _is.read(cache_recommendId, 16, false);
        this.contentId = _is.readString(17, false);
        this.searchId = _is.read(this.searchId, 18, false);
        this.expatiation = _is.readString(19, false);
        this.searchPreId = _is.readString(20, false);
        this.rankGroupId = _is.read(this.rankGroupId, 21, false);
        this.pushInfo = _is.readString(22, false);
        this.traceId = _is.readString(23, false);
        this.pushId = _is.read(this.pushId, 24, false);
        this.guid = _is.readString(25, false);
        if (cache_wifi == null) {
            cache_wifi = new StatWifi();
        }
        this.wifi = (StatWifi) _is.read(cache_wifi, 26, false);
        if (cache_reporter == null) {
            cache_reporter = new Reporter();
        }
        this.reporter = (Reporter) _is.read(cache_reporter, 27, false);
        this.clientIp = _is.readString(28, false);
        if (cache_chunkList == null) {
            cache_chunkList = new ArrayList<>(Collections.singletonList(new AppChunkDownlaod()));
        }
        this.chunkList = (ArrayList) _is.read(cache_chunkList, 29, false);
        this.uiType = _is.read(this.uiType, 30, false);
        this.idType = _is.read(this.idType, 31, false);
        this.resourceId = _is.readString(32, false);
        this.appVersion = _is.readString(33, false);
        this.reportTime = _is.read(this.reportTime, 34, false);
        this.costTime = _is.read(this.costTime, 35, false);
        this.startTime = _is.read(this.startTime, 36, false);
        this.status = _is.read(this.status, 37, false);
        if (cache_speedList == null) {
            cache_speedList = new ArrayList<>(Collections.singletonList(new Speed()));
        }
        this.speedList = (ArrayList) _is.read(cache_speedList, 38, false);
        this.receivedSize = _is.read(this.receivedSize, 39, false);
        this.retCode = _is.read(this.retCode, 40, false);
        if (cache_retData == null) {
            cache_retData = new byte[1];
        }
        this.retData = (byte[]) _is.read(cache_retData, 41, false);
        this.restartCount = _is.read(this.restartCount, 42, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.fromCache, "fromCache");
        _ds.display(this.offset, "offset");
        _ds.display(this.totalSize, "totalSize");
        _ds.display(this.flag, "flag");
        _ds.display(this.scene, "scene");
        _ds.display(this.appId, "appId");
        _ds.display(this.sourceScene, "sourceScene");
        _ds.display(this.extraData, "extraData");
        _ds.display(this.callerVia, "callerVia");
        _ds.display(this.callerUin, "callerUin");
        _ds.display(this.callerVersionCode, "callerVersionCode");
        _ds.display(this.installState, "installState");
        _ds.display(this.sourceTag, "sourceTag");
        _ds.display(this.sourceType, "sourceType");
        _ds.display(this.slotId, "slotId");
        _ds.display(this.sourceSceneSlotId, "sourceSceneSlotId");
        _ds.display(this.recommendId, "recommendId");
        _ds.display(this.contentId, "contentId");
        _ds.display(this.searchId, "searchId");
        _ds.display(this.expatiation, "expatiation");
        _ds.display(this.searchPreId, "searchPreId");
        _ds.display(this.rankGroupId, "rankGroupId");
        _ds.display(this.pushInfo, "pushInfo");
        _ds.display(this.traceId, "traceId");
        _ds.display(this.pushId, "pushId");
        _ds.display(this.guid, "guid");
        _ds.display(this.wifi, "wifi");
        _ds.display(this.reporter, "reporter");
        _ds.display(this.clientIp, "clientIp");
        _ds.display(this.chunkList, "chunkList");
        _ds.display(this.uiType, "uiType");
        _ds.display(this.idType, "idType");
        _ds.display(this.resourceId, "resourceId");
        _ds.display(this.appVersion, "appVersion");
        _ds.display(this.reportTime, "reportTime");
        _ds.display(this.costTime, "costTime");
        _ds.display(this.startTime, "startTime");
        _ds.display(this.status, "status");
        _ds.display(this.speedList, "speedList");
        _ds.display(this.receivedSize, "receivedSize");
        _ds.display(this.retCode, "retCode");
        _ds.display(this.retData, "retData");
        _ds.display(this.restartCount, "restartCount");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.fromCache, true);
        _ds.displaySimple(this.offset, true);
        _ds.displaySimple(this.totalSize, true);
        _ds.displaySimple(this.flag, true);
        _ds.displaySimple(this.scene, true);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.sourceScene, true);
        _ds.displaySimple(this.extraData, true);
        _ds.displaySimple(this.callerVia, true);
        _ds.displaySimple(this.callerUin, true);
        _ds.displaySimple(this.callerVersionCode, true);
        _ds.displaySimple(this.installState, true);
        _ds.displaySimple(this.sourceTag, true);
        _ds.displaySimple(this.sourceType, true);
        _ds.displaySimple(this.slotId, true);
        _ds.displaySimple(this.sourceSceneSlotId, true);
        _ds.displaySimple(this.recommendId, true);
        _ds.displaySimple(this.contentId, true);
        _ds.displaySimple(this.searchId, true);
        _ds.displaySimple(this.expatiation, true);
        _ds.displaySimple(this.searchPreId, true);
        _ds.displaySimple(this.rankGroupId, true);
        _ds.displaySimple(this.pushInfo, true);
        _ds.displaySimple(this.traceId, true);
        _ds.displaySimple(this.pushId, true);
        _ds.displaySimple(this.guid, true);
        _ds.displaySimple(this.wifi, true);
        _ds.displaySimple(this.reporter, true);
        _ds.displaySimple(this.clientIp, true);
        _ds.displaySimple(this.chunkList, true);
        _ds.displaySimple(this.uiType, true);
        _ds.displaySimple(this.idType, true);
        _ds.displaySimple(this.resourceId, true);
        _ds.displaySimple(this.appVersion, true);
        _ds.displaySimple(this.reportTime, true);
        _ds.displaySimple(this.costTime, true);
        _ds.displaySimple(this.startTime, true);
        _ds.displaySimple(this.status, true);
        _ds.displaySimple(this.speedList, true);
        _ds.displaySimple(this.receivedSize, true);
        _ds.displaySimple(this.retCode, true);
        _ds.displaySimple(this.retData, true);
        _ds.displaySimple(this.restartCount, false);
    }
}
