/*
 * Tracks one install attempt per package name and version code, keyed in detailCache by
 * DeviceInfo.buildKey. It reports each attempt two ways: as a length-prefixed Jce record passed to
 * the logger, and as a key-value event sent to Beacon. recordInstallFromDownload opens a record
 * with result 4, recordAppInstallDetail appends events to it, and reportAppInstallEnd sets the
 * final result, reports and drops the record. saveInstallLogToDb serializes a cached record into
 * StInstallDataTable, and loadInstallLogFromDb reads such rows back, marks them result 1, reports
 * them and deletes the rows. Creating the singleton also registers an InstallApkResCallback with
 * ApkResourceManager.
 */
package com.tencent.assistantv2.st.business;

import android.text.TextUtils;

import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.db.model.InstallDataRecord;
import com.tencent.assistant.db.table.StInstallDataTable;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.module.wisedownload.WiseDownloadStat;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.jce.StatAppInstall;
import com.tencent.assistant.protocol.jce.StatReportItem;
import com.tencent.assistant.st.StatConfig;
import com.tencent.assistant.st.StatData;
import com.tencent.assistant.st.StatUtils;
import com.tencent.assistant.st.model.AppInstallDetail;
import com.tencent.assistant.st.model.StatAppInstallWithDetail;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatConfigHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.util.ByteArrayBuffer;

public class AppInstallStManager extends BaseSTManagerV2 {

	/**
	 * Created lazily by the synchronized getInstance; creating it registers the APK callback as a
	 * side effect.
	 */
	public static AppInstallStManager instance = null;

    private final String    installLogName              = "StatAppInstallLog";
    private final String    installDetailLogName        = "StatAppInstallDetailLog";
    /**
     * Holds at most one record per package and version key, and a new record for the same key
     * replaces the old one. An entry is removed when reportAppInstallEnd or loadInstallLogFromDb
     * reports it.
     */
    private ConcurrentHashMap<String,StatAppInstallWithDetail> detailCache = null;
    
    public static synchronized AppInstallStManager getInstance() {
		if (instance == null) {
			instance = new AppInstallStManager();
		}
		return instance;
	}
    
    private AppInstallStManager() {
        detailCache = new ConcurrentHashMap<String,StatAppInstallWithDetail>();
        // The apkResCallback field initializer runs before this constructor body, so the callback
        // is already non-null when it is registered.
        ApkResourceManager.getInstance().registerApkResCallback(apkResCallback);
    }


    // install type convert
    public byte toInstallType(int installOption) {

        // Options 1 and 2 pass through unchanged; any other value, such as 0, 3 or -1, yields 0.
        byte installType = 0;
        switch (installOption) {
            case 1:
                installType = 1;
                break;
            case 2:
                installType = 2;
                break;
            default:
                break;
        }
        return installType;
    }


    /**
     * Package-private so that ApkInstalledChangeTask can check whether a record exists. It returns
     * null for an empty or null package name or when no record is cached under the key.
     */
    final StatAppInstallWithDetail getDetail(String packageName, int versionCode) {
        StatAppInstallWithDetail detail = null;
        if (!TextUtils.isEmpty(packageName)) {
            String key = DeviceInfo.buildKey(packageName, versionCode);
            if (detailCache.containsKey(key)) {
                detail = detailCache.get(key);
            }
        }
        return detail;
    }

    /**
     * Returns the Jce record inside the cached entry, or null when there is no entry.
     */
    private StatAppInstall getInstall(String packageName, int versionCode) {
        StatAppInstall appInstall = null;
        if (!TextUtils.isEmpty(packageName)) {
            StatAppInstallWithDetail detail = getDetail(packageName, versionCode);
            if (detail != null) {
                appInstall = detail.appInstall;
            }
        }
        return appInstall;
    }

    /**
     * Returns the live event list of the cached entry, so adding to it changes what the next
     * report sends.
     */
    private List<AppInstallDetail> getDetailList(String packageName, int versionCode) {
        List<AppInstallDetail> appInstallDetailList = null;
        if (!TextUtils.isEmpty(packageName)) {
            StatAppInstallWithDetail detail = getDetail(packageName, versionCode);
            if (detail != null) {
                appInstallDetailList = detail.details;
            }
        }
        return appInstallDetailList;
    }

    /**
     * Does nothing for an empty package name; a missing key is simply left alone.
     */
    private void removeDetail(String packageName, int versionCode) {
        if (!TextUtils.isEmpty(packageName)) {
            String key = DeviceInfo.buildKey(packageName, versionCode);
            detailCache.remove(key);
        }
    }

    /**
     * Both info and info.statInfo are dereferenced, so neither may be null. Calling this again for
     * the same package and version starts a new record and discards any events the old one had.
     */
    public void recordInstallFromDownload(DownloadInfo info, byte preInstallType, boolean isPreInstallOK) {

        // hasLocalApk is 1 when ApkResourceManager already knows the package before this install.
        // The pre-install result is 0 on success and 1 on failure. Reserved time, size and the
        // author id, which a download does not carry, are always 0 here; the network is the one
        // in use now.
        LocalApkInfo localApkInfo = ApkResourceManager.getInstance().getLocalApkInfo(info.packageName);

        this.logTmpRecord(info.packageName, info.versionCode, info.isSllUpdate(), preInstallType,
                isPreInstallOK ? (byte) 0 : (byte) 1, localApkInfo == null ? (byte) 0 : (byte) 1,
                info.statInfo.scene, info.statInfo.extraData, info.appId, info.apkId, info.statInfo.callerUin,
                info.statInfo.callerVia, info.ticket, NetworkUtils.getNetworkType(), info.statInfo.getFinalSlotId(),
                info.statInfo.recommendId, 0L, info.statInfo.contentId, info.uiType, info.downloadType, 0L,
                info.statInfo.callerVersionCode, 0L, info.statInfo.sourceScene,
                info.statInfo.expatiation, info.statInfo.pushInfo, info.statInfo.sourceSceneSlotId,
                info.statInfo.traceId);
    }
    
    /**
     * This is the only place records are created. An empty package name creates and reports
     * nothing.
     */
    private void logTmpRecord(String packageName, int versionCode, boolean isSllUpdate, byte preInstallType,
            byte installResult, byte hasLocalApk, int scene, String extraData, long appId,
            long apkId, String callerUin, String callerVia, String downloadTicket, int netType,
            String slotId, byte[] recommendId, long reservedTime, String contentId,
            SimpleDownloadInfo.UIType uiType, SimpleDownloadInfo.DownloadType downType, long reservedSize,
            String callerVersionCode, long authorId, int sourceScene, String expatiation, String pushInfo,
            String sourceSceneSlotId, String traceId) {
        
        XLog.d("InstallStManager","logTmpRecord begin, packageName=" + packageName + ", versionCode=" + versionCode
                + ", preInstallType=" + preInstallType);
        
        if (!TextUtils.isEmpty(packageName)){
            StatAppInstall appInstall = new StatAppInstall();
            appInstall.packageName = packageName;
            appInstall.versionCode = versionCode;
            StatAppInstallWithDetail detail = new StatAppInstallWithDetail();
            detail.packageName = packageName;
            detail.versionCode = versionCode;
            detail.appInstall = appInstall;
            // refresh cache
            String key = DeviceInfo.buildKey(packageName, versionCode);
            detailCache.put(key, detail);
            // Only single calls on this list are synchronized on the list. The reports below
            // iterate it with index loops.
            detail.details = Collections.synchronizedList(new ArrayList<AppInstallDetail>());

            appInstall.isSllUpdate = isSllUpdate;
            // 4 is the value before any end is reported; reportAppInstallEnd overwrites it with
            // its errorCode, and loadInstallLogFromDb overwrites it with 1.
            appInstall.result = 4;
            appInstall.preInstallType = preInstallType;
            appInstall.preInstallResult = installResult;
            appInstall.hasLocalApk = hasLocalApk;
            appInstall.scene = scene;
            appInstall.extraData = extraData;
            appInstall.appId = appId;
            appInstall.apkId = apkId;
            appInstall.callerVia = callerVia;
            appInstall.callerUin = StringUtils.toLongSafe(callerUin);
            appInstall.callerVersionCode = StringUtils.toIntSafe(callerVersionCode);
            appInstall.downloadTicket = downloadTicket;
            appInstall.netType = netType;
            appInstall.slotId = slotId;
            appInstall.sourceSceneSlotId = sourceSceneSlotId;
            appInstall.recommendId = recommendId;
            appInstall.contentId = contentId;
            appInstall.guid = StatConfig.getGuid();
            appInstall.sourceScene = sourceScene;
            appInstall.authorId = authorId;
            appInstall.sessionId = StatConfig.getSessionId();
            appInstall.pushInfo = pushInfo;
            // The fallback is stable for a package and version. For example, package "a" at
            // version 1 hashes "a_1" to 96211, giving "yyb_i_96211". A negative hash keeps its
            // minus sign.
            appInstall.traceId = TextUtils.isEmpty(traceId)
                    ? "yyb_i_" + (appInstall.packageName + "_" + appInstall.versionCode).hashCode() : traceId;
            appInstall.reporter = createReporter();
            // uiType is dereferenced here, so it must not be null.
            appInstall.uiType = uiType.ordinal();

            if (DownloadInfo.isWiseUpdateType(uiType)) {
                appInstall.scene = WiseDownloadStat.getActionId(uiType);
            }

            // This runs after the wise-update check, so for a plugin download scene 2033 replaces
            // any action id set just above.
            if (downType == SimpleDownloadInfo.DownloadType.PLUGIN) {
                appInstall.resourceType = 6;
                appInstall.scene = 2033;
            }

            appInstall.expatiation = expatiation;
            appInstall.rootPermission = SettingsManager.getInstance().isRequestRootPermission() ? 1 : 0;
            appInstall.clientVersion = Global.getAppVersion() + "_" + Global.getBuildNo();
            appInstall.reportTime = StatUtils.getServerTime();
            
            // The opening record is reported at once with result 4 and an empty event list.
            logReportToServer(detail);
            logReportToBeacon(detail);
        }
    }

    
    /**
     * Does nothing unless a record for this package and version is cached. eventId selects which
     * Beacon field the event lands in (see logReportToBeacon), and errorDesc feeds detailDesc.
     */
    public void recordAppInstallDetail(String packageName, int versionCode, byte eventId, byte errorCode, String errorDesc) {
        XLog.d("InstallStManager","recordAppInstallDetailLog begin, packageName=" + packageName + ", versionCode=" + versionCode
                + ", detailType=" + eventId + ", result=" + errorCode + ", resultDesc=" + errorDesc);
        
        if (TextUtils.isEmpty(packageName)){
            return;
        }
        StatAppInstall appInstall = getInstall(packageName, versionCode);
        if (appInstall == null) {
            return;
        }
        List<AppInstallDetail> appInstallDetailList = getDetailList(packageName, versionCode);
        if (appInstallDetailList == null) {
            return;
        }
        AppInstallDetail appInstallDetail = new AppInstallDetail();
        appInstallDetail.eventId = eventId;
        appInstallDetail.eventTime = StatUtils.getServerTime();
        appInstallDetail.errorCode = errorCode;
        appInstallDetail.errorDesc = errorDesc;

        appInstallDetailList.add(appInstallDetail);
    }

    
    /**
     * Closes out a cached record: it sets the result to errorCode, builds detailDesc from the
     * events, reports to both sinks and then removes the record. It does nothing if no record or
     * event list exists.
     */
    public void reportAppInstallEnd(String packageName, int versionCode, 
            byte eventId, byte errorCode, String errorDesc, boolean isInstalledFromMarket) {
        XLog.d("InstallStManager","reportAppInstallEndLog begin, packageName=" + packageName + ", versionCode=" + versionCode
                + ", installType=" + eventId +", result=" + errorCode + ", failDesc=" + errorDesc
                + ", checkPassed=" + isInstalledFromMarket);
        
        if (TextUtils.isEmpty(packageName)){
            return;
        }
        StatAppInstallWithDetail detail = getDetail(packageName, versionCode);
        if (detail == null) {
            return;
        }
        StatAppInstall item = detail.appInstall;
        if (item == null) {
            return;
        }
        List<AppInstallDetail> details = detail.details;

        if (details == null) {
            return;
        }
        String downInstallDetailedTime = "";
        // Joins each event's errorDesc with a trailing ";". For example, descs "12", "" and null
        // give "12;;null;", because concatenation writes null as "null". The result is then passed
        // through StringUtils.removeWhitespace.
        for (int i = 0; i < details.size(); i++) {
            AppInstallDetail detailItem = details.get(i);
            if (detailItem != null) {
                downInstallDetailedTime += detailItem.errorDesc+";";
            }
        }
        
        item.reportTime = StatUtils.getServerTime();
        item.result = errorCode;
        item.detailDesc = StringUtils.removeWhitespace(downInstallDetailedTime);
        item.checkPassed = isInstalledFromMarket ? (byte) 1 : (byte) 0;

        // Only for result 1 does it copy signature and app type from the locally known APK.
        // manifestMd5 is copied only when AppUpdateInfoEngine holds update info for the package.
        if (errorCode == 1) {
            LocalApkInfo localApkInfo = ApkResourceManager.getInstance().getLocalApkInfo(packageName);
            if (localApkInfo != null) {
                // read sig & md5
                item.signature = localApkInfo.signature;
                if (AppUpdateInfoEngine.getInstance().getUpdateInfo(packageName) != null) {
                    item.manifestMd5 = localApkInfo.manifestMd5;
                }
                item.appType = localApkInfo.getAppType();
            }
        }

        logReportToServer(detail);
        logReportToBeacon(detail);

        // After removal, detail and end calls for this key do nothing until a new record is
        // opened.
        removeDetail(packageName, versionCode);
    }

    @Override
    public byte getSTType() {
        // The same type value tags logger sends, saved database rows and the batch report item.
        return 5;
    }

    @Override
    public void flush() {
    }

    
    /**
     * Only eventId 0 is saved, and only while a record is cached. The whole
     * StatAppInstallWithDetail, including its event list, goes through Java serialization, so
     * those types must be Serializable. The cached entry itself stays in detailCache.
     */
    public void saveInstallLogToDb(String packageName, int versionCode, byte eventId) {
        XLog.d("InstallStManager","saveInstallLogToDb begin, packageName=" + packageName + ", versionCode=" + versionCode
                + ", installType=" + eventId);

        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (eventId != 0) {
            return;
        }
        StatAppInstallWithDetail detail = getDetail(packageName, versionCode);
        if (detail == null) {
            return;
        }
        StatAppInstall item = getInstall(packageName, versionCode);
        if (item == null) {
            return;
        }

        item.reportTime = StatUtils.getServerTime();

        // These changes are made on the cached object, so a later reportAppInstallEnd for the same
        // key also carries checkPassed 1.
        item.checkPassed = 1;
        try {
            ByteArrayOutputStream bOutput = new ByteArrayOutputStream();
            // [1]新建ObjectOutputStream
            ObjectOutputStream oo = new ObjectOutputStream(bOutput);
            oo.writeObject(detail);
            byte[] ext = bOutput.toByteArray();

            StInstallDataTable.getInstance().saveInstallData(getSTType(), packageName, versionCode, ext);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    
    public ArrayList<StatReportItem> loadInstallLogFromDb() {
        ArrayList<StatReportItem> res = new ArrayList<StatReportItem>();
        
        // The cutoff is now minus 360000 ms, which is six minutes. It is passed with a limit of 20
        // to the table query.
        long sqlMaxTime = System.currentTimeMillis() - 360000L;
        List<InstallDataRecord> sTIntallLogList = StInstallDataTable.getInstance().getInstallDataRecords(sqlMaxTime, 20);
        
        XLog.d("InstallStManager","loadInstallLogFromDb begin, sTIntallLogList.size=" + (sTIntallLogList == null ? null : sTIntallLogList.size()));
        
        if (sTIntallLogList != null && sTIntallLogList.size() != 0) {
            
            byte stType = getSTType();
            List<Long> reportTimes = new ArrayList<Long>();
            List<Long> tmpRecordIds = new ArrayList<Long>();
            List<byte[]> bytoStrs = new ArrayList<byte[]>();
            for (InstallDataRecord oneRecord : sTIntallLogList) {
                try {
                    // The id is collected before decoding, so a row that fails to deserialize or
                    // report is still deleted below.
                    tmpRecordIds.add(oneRecord.id);

                    byte[] exInfo = oneRecord.data;
                    ByteArrayInputStream bis = new ByteArrayInputStream(exInfo);
                    ObjectInputStream oi = new ObjectInputStream(bis);
                    
                    StatAppInstallWithDetail detail = (StatAppInstallWithDetail) oi.readObject();
                    if (detail != null) {
                        StatAppInstall item = detail.appInstall;
                        if (item != null) {
                            // Adds a closing event 0 with errorCode 1, and the result is forced to
                            // 1 below, so a row read back here is reported as result 1.
                            AppInstallDetail appInstallDetail = new AppInstallDetail();
                            appInstallDetail.eventId = 0;
                            appInstallDetail.eventTime = StatUtils.getServerTime();
                            appInstallDetail.errorCode = 1;
                            appInstallDetail.errorDesc = "";
                            List<AppInstallDetail> details = detail.details;
                            details.add(appInstallDetail);
                            // reportTimes collects the ids of rows that were decoded into a
                            // report.
                            reportTimes.add(oneRecord.id);
                            
                            String downInstallDetailedTime = "";
                            for (int i = 0; i < details.size(); i++) {
                                AppInstallDetail detailItem = details.get(i);
                                if (detailItem != null) {
                                    downInstallDetailedTime += (detailItem.errorDesc+";");
                                }
                            }
                            item.reportTime = StatUtils.getServerTime();
                            item.result = 1;
                            item.detailDesc = StringUtils.removeWhitespace(downInstallDetailedTime);
                            // Unlike logReportToServer, this adds no length prefix;
                            // StatUtils.packByteArrays combines the encoded items.
                            bytoStrs.add(JceCodec.encode(item));
                            
                            detailLogReportToBeacon(item.packageName, item.versionCode, (byte) 0, (byte) item.result, "");
                            
                            logReportToBeacon(detail);

                            // Any in-memory record with the same key is dropped too, so a later
                            // end report for it finds nothing.
                            removeDetail(item.packageName, item.versionCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Every fetched id is deleted, whether or not its row was reported.
            StInstallDataTable.getInstance().deleteInstallDataByIds(tmpRecordIds);

            // Once any row was fetched, a single report item is built, even if every row failed
            // and bytoStrs is empty.
            StatReportItem reportItem = new StatReportItem();
            reportItem.type = stType;
            reportItem.data = StatUtils.packByteArrays(bytoStrs);
            reportItem.flag = StatConfigHelper.getDefaultFlag();
            
            StatData statData = new StatData();
            statData.item = reportItem;
            statData.reportTimes = reportTimes;
            statData.extraBytes = bytoStrs;

            res.add(statData.item);

            if (logger != null) {
                logger.onSendDataBatch(stType, statData.extraBytes);
            }
        }
        // Returns an empty list when the query gives no rows; otherwise it returns one item.
        return res;
    }
    
    /**
     * Sends one event to the detail log and needs a cached record. B5 carries the same traceId as
     * the main install log, which links the two.
     */
    public void detailLogReportToBeacon(String packageName, int versionCode, byte installType, byte errorCode,
            String errorDesc) {
        XLog.d("InstallStManager","detailLogReportToBeacon begin, packageName=" + packageName + ", versionCode=" + versionCode
                + ", installType=" + installType +", result=" + errorCode + ", resultDesc=" + errorDesc);
        
        if (TextUtils.isEmpty(packageName)){
            return;
        }
        StatAppInstall item = getInstall(packageName, versionCode);
        if (item == null) {
            return;
        }
        
        Map<String, String> map = new HashMap<String, String>();
        map.put("B1", Global.getQUA());
        map.put("B2", Global.getPhoneGuid()); // 手机guid
        map.put("B3", item.packageName);                          // 应用包名
        map.put("B4", String.valueOf(item.versionCode));          // 应用的版本号
        map.put("B5", item.traceId);
        map.put("B6", String.valueOf(StatUtils.getServerTime()));       // 服务器上报时间
        map.put("B7", String.valueOf(installType));
        map.put("B8", String.valueOf(errorCode));
        map.put("B9", errorDesc);

        com.tencent.beacon.event.UserAction.onUserAction(this.installDetailLogName, true, 0L, 0L, map, true);
    }
    
    /**
     * Needs appInstall and details both non-null. The frame is the 4-byte length from
     * DeviceInfo.intToBytes followed by the encoded record; for example, 100 encoded bytes give a
     * 104-byte buffer.
     */
    private void logReportToServer(StatAppInstallWithDetail data) {
        if (data != null && data.appInstall != null && data.details != null) {
            StatAppInstall item = data.appInstall;
            XLog.d("InstallStManager","logReportToServer begin, packageName=" + item.packageName + ", versionCode=" + item.versionCode
                    + ", installType=" + item.preInstallType + ", result=" + item.result+ ", resultDesc=" + item.detailDesc);            
            byte[] exInfo = JceCodec.encode(data.appInstall);

            // length prefix followed by the encoded record
            byte[] size = DeviceInfo.intToBytes(exInfo.length);
            ByteArrayBuffer buffer = new ByteArrayBuffer(exInfo.length + 4);
            buffer.append(size, 0, size.length);
            buffer.append(exInfo, 0, exInfo.length);

            if (logger != null) {
                logger.onSendData(getSTType(), buffer.buffer());
            }
        } else {
            XLog.w("InstallStManager","logReportToServer begin, data=null");
        }
    }
    
    
    private ApkResCallback.Stub apkResCallback = new InstallApkResCallback(this);

    /**
     * Flattens the record into keys B1 to B42 and then spreads the events over B43 to B46 by
     * eventId.
     */
    private void logReportToBeacon(StatAppInstallWithDetail data) {

        if (data != null && data.appInstall != null && data.details != null) {
            StatAppInstall item = data.appInstall;
            XLog.d("InstallStManager","logReportToBeacon begin, packageName=" + item.packageName + ", versionCode=" + item.versionCode
                    + ", installType=" + item.preInstallType + ", result=" + item.result+ ", resultDesc=" + item.detailDesc);            
            Map<String, String> map = new HashMap<String, String>();

            map.put("B1", Global.getQUA());
            map.put("B2", Global.getPhoneGuid());
            map.put("B3", item.packageName);
            map.put("B4", String.valueOf(item.reportTime));
            map.put("B5", String.valueOf(item.isSllUpdate));
            map.put("B6", String.valueOf(item.hasLocalApk));
            map.put("B7", String.valueOf(item.result));
            map.put("B8", String.valueOf(item.preInstallResult));
            map.put("B9", String.valueOf(item.preInstallType));
            map.put("B10", String.valueOf(item.scene));
            map.put("B11", item.extraData);
            map.put("B12", String.valueOf(item.versionCode));
            map.put("B13", String.valueOf(item.appId));
            map.put("B14", String.valueOf(item.apkId));
            map.put("B15", item.detailDesc);
            map.put("B16", String.valueOf(item.callerUin));
            map.put("B17", item.callerVia);
            map.put("B18", item.signature);
            map.put("B19", item.manifestMd5);
            map.put("B20", String.valueOf(item.appType));
            map.put("B21", item.downloadTicket);
            map.put("B22", String.valueOf(item.netType));
            map.put("B23", item.slotId);
            // A missing reporter is sent as an empty string instead of "null".
            map.put("B24", item.reporter != null ? item.reporter.getType() + "-" + item.reporter.getValue() : "");
            map.put("B25", String.valueOf(item.sessionId));
            map.put("B26", item.pushInfo);
            map.put("B27", String.valueOf(item.resourceType));
            map.put("B28", String.valueOf(item.uiType));
            map.put("B29", String.valueOf(item.checkPassed));
            map.put("B30", item.guid);
            map.put("B31", item.extInfo);
            map.put("B32", item.expatiation);
            map.put("B33", String.valueOf(item.callerVersionCode));
            map.put("B34", String.valueOf(item.sourceScene));
            map.put("B35", String.valueOf(item.authorId));
            map.put("B36", String.valueOf(item.rootPermission));
            map.put("B37", String.valueOf(item.extFlag));
            map.put("B38", String.valueOf(item.extValue));
            map.put("B39", item.sourceSceneSlotId);
            map.put("B40", item.contentId);
            map.put("B41", item.clientVersion);
            map.put("B42", item.traceId);

            String B43 = "", B44 = "", B45 = "", B46 = "";

            List<AppInstallDetail> details = data.details;
            if (details != null && !details.isEmpty()) {
                // Events with eventId -10 are appended together into B43. For ids 2, 1 and 0, a
                // later event overwrites an earlier one, so only the last of each lands in B44,
                // B45 and B46. Other ids are dropped. For example, events
                // (0,a),(-10,x),(0,b),(-10,y) give B43 = x then y and B46 = b.
                for (int i = 0; i < details.size(); i++) {
                    AppInstallDetail detailItem = details.get(i);
                    String currentDetailItem;
                    if (detailItem != null) {
                        currentDetailItem = detailToString(detailItem);

                        switch (detailItem.eventId) {
                        case -10: {
                            B43 += currentDetailItem;
                            break;
                        }
                        case 0: {
                            B46 = currentDetailItem;
                            break;
                        }
                        case 1: {
                            B45 = currentDetailItem;
                            break;
                        }
                        case 2: {
                            B44 = currentDetailItem;
                            break;
                        }
                        default:
                            break;
                        }
                    }
                }
            }

            map.put("B43", B43);
            map.put("B44", B44);
            map.put("B45", B45);
            map.put("B46", B46);

            com.tencent.beacon.event.UserAction.onUserAction(this.installLogName, true, 0L, 0L, map, true);
        } else {
            XLog.w("InstallStManager","logReportToBeacon begin, data=null");
        }
    }

    /**
     * Formats as "eventId,eventTime,errorCode,errorDesc;", for example "1,12345,0,ok;". A null
     * event gives null.
     */
    private String detailToString(AppInstallDetail detail) {
        return detail != null ? 
                detail.eventId + "," 
                + detail.eventTime + "," 
                + detail.errorCode + "," 
                + detail.errorDesc + ";" : null;
    }


}
