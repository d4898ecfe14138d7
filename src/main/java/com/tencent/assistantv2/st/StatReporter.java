/*
 * Central stat hub with two paths: report stores a struct for later upload by posting a delayed
 * save to the log handler thread, while reportStruct and sendData send at once. Each immediate
 * send records its item in pendingItems under the engine's sequence number, and reportForListener
 * records cached row ids in pendingReportIds the same way. onReportFinish closes the loop. On
 * success it drops the item and deletes the cached rows; on failure it re-marks a flushed item's
 * bytes and saves them back to the data table.
 */
package com.tencent.assistantv2.st;

import android.os.Handler;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.db.table.StDataTable;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.module.callback.EngineCallback;
import com.tencent.assistant.protocol.jce.StatAppDownlaodWithChunk;
import com.tencent.assistant.protocol.jce.StatAppInstall;
import com.tencent.assistant.protocol.jce.StatDiffMerge;
import com.tencent.assistant.protocol.jce.StatReportItem;
import com.tencent.assistant.protocol.jce.StatStdReport;
import com.tencent.assistant.protocol.jce.StatTraffic;
import com.tencent.assistant.protocol.jce.StatUserAction;
import com.tencent.assistant.st.STListener;
import com.tencent.assistant.st.StatData;
import com.tencent.assistant.st.StatReportEngine;
import com.tencent.assistant.st.StatUtils;
import com.tencent.assistant.usagestats.UsagestatsNormalSTManager;
import com.tencent.assistant.utils.JceSerializer;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.business.AppInstallStManager;
import com.tencent.assistantv2.st.business.BaseSTManagerV2;
import com.tencent.assistantv2.st.business.CostTimeSTManager;
import com.tencent.assistantv2.st.business.CostTimeSTManager.TIMETYPE;
import com.tencent.assistantv2.st.business.CrashReportSTManager;
import com.tencent.assistantv2.st.business.DownloadSTManager;
import com.tencent.assistantv2.st.business.ProcessErrorStManager;
import com.tencent.assistantv2.st.business.TrafficSTManager;
import com.tencent.assistantv2.st.business.UserActionSTManager;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.downloadsdk.TaskStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazy singleton. The constructor wires itself as callback to the sender and the cache loader and
 * adds a UI listener for event 1032, so that listener lives as long as the instance.
 * Its static entry points route each stat kind to the manager registered under its key, creating
 * and registering that manager on first use.
 */
public class StatReporter implements EngineCallback, ILogger {

    private static StatReporter sInstance;

    /**
     * Shared handler for deferred saves, created lazily by getLogHandler under the instance lock;
     * it is static, so one handler thread serves the singleton.
     */
    private static Handler sLogHandler;

    /**
     * Stat managers keyed by type code as the static helpers register them: 6 user action, 14
     * download, 5 install, 17 usage, 19 process error, 20 cost time. The synchronized wrapper
     * makes single get and put calls atomic, but iteration needs the snapshot that flushAll takes.
     */
    private Map<Integer, BaseSTManagerV2> managers;

    /**
     * Cached row ids awaiting a report's result, keyed by sequence number; the entry is removed
     * and its rows deleted from the cache only when the report succeeds.
     */
    Map<Integer, List<Long>> pendingReportIds;

    /**
     * Directly sent items keyed by sequence number; onReportFinish removes the entry whatever the
     * outcome, and on failure it first saves flushed items back to the data table.
     */
    Map<Integer, StatData> pendingItems;
    
    /**
     * Package-visible so that InstallLogUploadTask can reach the loader and the sending engine
     * directly.
     */
    StatCacheLoader stQueue;
    StatReportEngine stSender;

    private UIEventListener uiEventListener;

    static {
        StatReporter.sInstance = null;
        StatReporter.sLogHandler = null;
    }

    private StatReporter() {
        super();
        this.managers = Collections.synchronizedMap(new HashMap<Integer, BaseSTManagerV2>(10));
        this.pendingReportIds = Collections.synchronizedMap(new HashMap<Integer, List<Long>>());
        this.pendingItems = Collections.synchronizedMap(new HashMap<Integer, StatData>());
        this.stQueue = new StatCacheLoader();
        this.stSender = new StatReportEngine();
        this.uiEventListener = new StatEventListener(this);
        this.stSender.register(this);
        this.stQueue.setCallback(this);
        AstApp.getApp().getEventManager().addUIEventListener(1032, this.uiEventListener);
    }

    /**
     * The class-level lock ensures the instance, with its listener registration, is built only
     * once even under concurrent first calls; every later call still takes the lock.
     */
    public synchronized static StatReporter getInstance() {

        if (StatReporter.sInstance == null) {
            StatReporter.sInstance = new StatReporter();
        }
        return StatReporter.sInstance;
    }

    private synchronized Handler getLogHandler() {
        if (sLogHandler == null) {
            sLogHandler = ThreadHandlers.createThreadHandler("LogHandler");
        }
        return sLogHandler;
    }

    /**
     * The struct is not copied: StatSaveTask serializes it only when it runs, 20 ms later on the
     * log handler thread, so changing the struct after this call can change what gets stored. The
     * direct save below runs on the caller's thread only when getLogHandler returns null.
     */
    public void report(byte type, JceStruct struct) {
        if (this.getLogHandler() != null) {
            this.getLogHandler().postDelayed(new StatSaveTask(this, type, struct), 20L);
            return;
        }

        StDataTable.getInstance().saveData(type, JceSerializer.serializeJceStruct(struct));
    }

    /**
     * Sends at once instead of storing; a struct that StatUtils.encodeWithLength returns null for
     * is dropped without error.
     */
    public void reportStruct(byte type, JceStruct struct) {
        byte[] dataBytes = StatUtils.encodeWithLength(struct);
        if (dataBytes != null) {
            this.sendData(type, dataBytes);
        }
    }

    /**
     * Returns at once; StatFlushTask runs on a temporary worker thread.
     */
    public void flushAsync() {
        TemporaryThreadManager.get().start(new StatFlushTask(this));
    }

    /**
     * Returns at once; InstallLogUploadTask loads and sends the install logs on a worker thread.
     */
    public void reportInstallLogs() {
        XLog.d("reportSTInstall", "实时系统安装日志的上报开始...");
        TemporaryThreadManager.get().start(new InstallLogUploadTask(this));
    }

    /**
     * Nothing is sent for a null listener, or when the loader builds no item for that type. As in
     * StatFlushTask, the rows' ids go under the report's sequence, so they are deleted only when
     * the report succeeds.
     */
    public void reportForListener(STListener listener) {
        if (listener != null) {
            StatData statData = this.stQueue.buildReportItem(listener.getSTType());
            if (statData != null && statData.item != null) {
                ArrayList<StatReportItem> items = new ArrayList<StatReportItem>();
                items.add(statData.item);
                this.pendingReportIds.put(this.stSender.reportStats(items), statData.reportTimes);
            }
        }
    }

    /**
     * Takes an array snapshot of the entries first, so registrations during the loop don't disturb
     * iteration. The loop bound is the live size, and the length check stops it at the snapshot's
     * end if the map has grown.
     */
    public void flushAll() {
        Object[] mapArray = this.managers.entrySet().toArray();
        for (int ii = 0; ii < this.managers.size(); ++ii) {
            if (mapArray != null && ii < mapArray.length) {
                Object item = ((Map.Entry<Integer, BaseSTManagerV2>) mapArray[ii]).getValue();
                if (item != null && item instanceof BaseSTManagerV2) {
                    ((BaseSTManagerV2) item).flush();
                }
            }
        }
    }

    /**
     * Alias for flushAll.
     */
    public void flushNow() {
        this.flushAll();
    }

    public BaseSTManagerV2 getManager(int name) {
        return this.managers.get(name);
    }

    /**
     * A null manager is ignored. Registering under an existing key replaces the old manager, and
     * the reporter is set as the new manager's logger before it is stored.
     */
    public void registerManager(int name, BaseSTManagerV2 manager) {
        if (manager != null) {
            manager.setILogger(this);
            this.managers.put(name, manager);
        }
    }

    /**
     * Batches passed here are only handed to the debug dump; single payloads in onSendData go
     * through sendData and are actually reported.
     */
    @Override
    public void onSendDataBatch(byte type, List<byte[]> dataList) {
        StatDebugLogger.dumpSendData(type, dataList);
    }

    @Override
    public void onSendData(byte type, byte[] data) {
        this.sendData(type, data);
    }

    /**
     * errorCode 0 means success: the sent item is forgotten and the cached rows recorded for that
     * sequence are deleted. Any other code leaves the row ids in place and, for a flushed item,
     * stores its bytes again in StDataTable.
     */
    @Override
    public void onReportFinish(int seq, int errorCode) {
        XLog.d("logReport", "**** onReportFinish errorCode" + errorCode);
        StatData statItem;
        if (errorCode != 0) {
            statItem = this.pendingItems.get(seq);
            if (statItem != null) {
                if (statItem.isFlushed) {
                    // The payload loses its first four bytes before parsing and is then re-marked
                    // by patchStatBytes; a null or empty result is not saved.
                    byte[] itemData = statItem.item.data;
                    byte realSize = 4;
                    itemData = this.patchStatBytes(this.trimBytes(itemData, realSize), statItem.item.type);
                    if (itemData != null && itemData.length > 0) {
                        StDataTable.getInstance().saveData(statItem.item.type, itemData);
                    }
                }
                this.pendingItems.remove(seq);
            }
        } else {
            this.pendingItems.remove(seq);
            List<Long> idList = this.pendingReportIds.remove(seq);
            if (idList != null && idList.size() > 0) {
                this.stQueue.deleteLogs(idList);
            }
        }
    }

    /**
     * Wraps one payload in a report item with timestamp 0 and sends it alone. The item is kept in
     * pendingItems as flushed, so a failed send is saved back by onReportFinish. A non-null
     * payload is also passed to the debug dump.
     */
    private void sendData(byte type, byte[] data) {
        StatReportItem reportItem = new StatReportItem();
        reportItem.type = type;
        reportItem.data = data;
        reportItem.timestamp = 0L;
        ArrayList<StatReportItem> reportItemArrayList = new ArrayList<StatReportItem>();
        reportItemArrayList.add(reportItem);
        XLog.d("logReport", "**** sendData 实时上报");
        int seq = this.stSender.reportStats(reportItemArrayList);
        if (this.pendingItems != null) {
            StatData statItem = new StatData();
            statItem.item = reportItem;
            statItem.isFlushed = true;
            this.pendingItems.put(seq, statItem);
        }
        if (data != null) {
            ArrayList<byte[]> byteArrayList = new ArrayList<byte[]>();
            byteArrayList.add(data);
            StatDebugLogger.dumpSendData(type, byteArrayList);
        }
    }

    /**
     * Returns a new array without the first realSize bytes, while a source no longer than realSize
     * comes back unchanged; e.g. 10 bytes with realSize 4 gives the last 6, and 4 bytes gives the
     * same 4.
     */
    private byte[] trimBytes(byte[] source, int realSize) {
        if (source.length > realSize) {
            byte[] target = new byte[source.length - realSize];
            System.arraycopy(source, realSize, target, 0, target.length);
            return target;
        }
        return source;
    }

    // Marks a cached struct as coming from the local cache before it is stored again.
    private byte[] patchStatBytes(byte[] data, byte type) {
        // Only types 14, 5 and 6 are rewritten, each with fromCache set to 1. If parsing fails the
        // bytes are returned as given, and any other type passes through untouched.
        switch (type) {
            case 14: {
                StatAppDownlaodWithChunk downloadStruct = (StatAppDownlaodWithChunk) JceSerializer
                        .parseJceStruct(data, StatAppDownlaodWithChunk.class);
                if (downloadStruct != null) {
                    downloadStruct.fromCache = 1;
                    data = JceSerializer
                            .serializeJceStruct(downloadStruct);
                }
                return data;
            }
            case 5: {
                StatAppInstall statAppInstall = (StatAppInstall) JceSerializer.parseJceStruct(data,
                        StatAppInstall.class);
                if (statAppInstall != null) {
                    statAppInstall.fromCache = 1;
                    data = JceSerializer.serializeJceStruct(statAppInstall);
                }
                return data;
            }
            case 6: {
                StatUserAction statUserAction = (StatUserAction) JceSerializer.parseJceStruct(data,
                        StatUserAction.class);
                if (statUserAction != null) {
                    statUserAction.fromCache = 1;
                    data = JceSerializer.serializeJceStruct(statUserAction);
                }
                return data;
            }
            default: {
                return data;
            }
        }
    }

    /**
     * Copies each non-empty tma_st_* value from the map onto the stat info, leaving a field as it
     * was when its key is missing or empty, and then reports the info. appid is converted with
     * StringUtils.parseInt. A null map still reports; a null info does nothing.
     */
    public static void applyStatParams(STInfoV2 stInfoV2, Map<String, String> detailData) {
        if (stInfoV2 != null) {
            if (detailData != null) {
                String appid = detailData.get("tma_st_appid");
                if (!TextUtils.isEmpty(appid)) {
                    stInfoV2.appId = StringUtils.parseInt(appid);
                }
                String extraData = detailData.get("tma_st_extradata");
                if (!TextUtils.isEmpty(extraData)) {
                    stInfoV2.extraData = extraData;
                }
                String packagename = detailData.get("tma_st_package_name");
                if (!TextUtils.isEmpty(packagename)) {
                    stInfoV2.packageName = packagename;
                }
                String via = detailData.get("tma_st_via");
                if (!TextUtils.isEmpty(via)) {
                    stInfoV2.callerVia = via;
                }
                String uin = detailData.get("tma_st_uin");
                if (!TextUtils.isEmpty(uin)) {
                    stInfoV2.callerUin = uin;
                }
                String hvc = detailData.get("tma_st_host_versioncode");
                if (!TextUtils.isEmpty(hvc)) {
                    stInfoV2.callerVersionCode = hvc;
                }
                String spi = detailData.get("tma_st_search_pre_id");
                if (!TextUtils.isEmpty(spi)) {
                    stInfoV2.searchPreId = spi;
                }
                String exp = detailData.get("tma_st_expatiation");
                if (!TextUtils.isEmpty(exp)) {
                    stInfoV2.expatiation = exp;
                }
            }
            reportSTInfo(stInfoV2);
        }
    }

    /**
     * Uses the user-action manager under key 6, creating and registering it on first use. Infos
     * flagged isImmediately, or with actionId 900 or 905, go out in real time; all others take the
     * manager's normal report path.
     */
    public static void reportSTInfo(STInfoV2 info) {
        if (info != null) {
            BaseSTManagerV2 stmanager = StatReporter.getInstance().getManager(6);
            if (stmanager == null) {
                stmanager = new UserActionSTManager();
                StatReporter.getInstance().registerManager(6, stmanager);
            }
            if (info.isImmediately || info.actionId == 900 || info.actionId == 905) {
                stmanager.reportRealTime(info);
            } else {
                stmanager.report(info);
            }
        }
    }

    /**
     * Notifies the download manager of the start and returns it as the task strategy; returns null
     * if key 14 holds a manager of another type.
     */
    public static TaskStrategy startDownloadStat(String name, long fileLength, long connectionTime, byte connectionType, StatInfo info, UIType type, DownloadType downloadType) {
        BaseSTManagerV2 stmanager = StatReporter.getInstance().getManager(14);
        if (stmanager == null) {
            stmanager = DownloadSTManager.getInstance();
            StatReporter.getInstance().registerManager(14, stmanager);
        }
        DownloadSTManager manager = null;
        if (stmanager instanceof DownloadSTManager) {
            manager = (DownloadSTManager) stmanager;
            manager.onDownloadStart(name, fileLength, connectionTime, connectionType, info, type, downloadType);
        }
        return manager;
    }

    /**
     * Install-stat manager under key 5, created and registered on first use; the four install and
     * event helpers below all go through it and do nothing if key 5 holds another type.
     */
    private static BaseSTManagerV2 getDefaultManager() {
        BaseSTManagerV2 stmanager = StatReporter.getInstance().getManager(5);
        if (stmanager == null) {
            stmanager = AppInstallStManager.getInstance();
            StatReporter.getInstance().registerManager(5, stmanager);
        }
        return stmanager;
    }

    public static void reportDownloadState(DownloadInfo info, byte type, boolean result) {
        BaseSTManagerV2 managerV2 = getDefaultManager();
        if (managerV2 instanceof AppInstallStManager) {
            ((AppInstallStManager) managerV2).recordInstallFromDownload(info, type, result);
        }
    }

    public static void reportEvent(String packageName, int versionCode, byte type, byte usetime, String loadback) {
        BaseSTManagerV2 managerV2 = getDefaultManager();
        if (managerV2 != null && (managerV2 instanceof AppInstallStManager)) {
            ((AppInstallStManager) managerV2).recordAppInstallDetail(packageName, versionCode, type, usetime, loadback);
        }
    }

    public static void reportEventAlt(String packageName, int versionCode, byte type, byte usetime, String loadback) {
        BaseSTManagerV2 managerV2 = getDefaultManager();
        if (managerV2 != null && (managerV2 instanceof AppInstallStManager)) {
            ((AppInstallStManager) managerV2).detailLogReportToBeacon(packageName, versionCode, type, usetime, loadback);
        }
    }

    public static void reportEventWithFlag(String packageName, int versionCode, byte type, byte usetime, String loadback, boolean result) {
        BaseSTManagerV2 managerV2 = getDefaultManager();
        if (managerV2 != null && (managerV2 instanceof AppInstallStManager)) {
            ((AppInstallStManager) managerV2).reportAppInstallEnd(packageName, versionCode, type, usetime, loadback, result);
        }
    }

    /**
     * Only calls CrashReportSTManager.init; no cached stat data is touched here.
     */
    public static void flushCache() {
        CrashReportSTManager.init();
    }

    public static void reportTraffic(List<StatTraffic> datas) {
        TrafficSTManager.reportTraffic(datas);
    }

    /**
     * Sent at once as type 16: isMerge becomes 1 or 0, and strategySize is cast to a byte, so
     * values above 127 wrap, e.g. 200 becomes -56.
     */
    public static void reportDiffMerge(boolean isMerge, long originSize, long afterSize, int strategySize, String soName, StatInfo info, String version) {
        StatReporter.getInstance().reportStruct((byte) 16, new StatDiffMerge((byte) (isMerge ? 1 : 0), originSize, afterSize, (byte) strategySize, soName, version));
    }

    /**
     * Usage strings go to the manager under key 17, created on first use; nothing happens if that
     * key holds another type.
     */
    public static void reportUsage(String usages) {
        BaseSTManagerV2 stmanager = StatReporter.getInstance().getManager(17);
        if (stmanager == null) {
            stmanager = new UsagestatsNormalSTManager();
            StatReporter.getInstance().registerManager(17, stmanager);
        }
        if (stmanager instanceof UsagestatsNormalSTManager) {
            ((UsagestatsNormalSTManager) stmanager).reportNormalUsages(usages);
        }
    }

    /**
     * Process errors go to the manager under key 19, created on first use; nothing happens if that
     * key holds another type.
     */
    public static void reportCount(int type, String pkgModel) {
        BaseSTManagerV2 stmanager = StatReporter.getInstance().getManager(19);
        if (stmanager == null) {
            stmanager = new ProcessErrorStManager();
            StatReporter.getInstance().registerManager(19, stmanager);
        }
        if (stmanager instanceof ProcessErrorStManager) {
            ((ProcessErrorStManager) stmanager).reportProcessError(type, pkgModel);
        }
    }

    /**
     * Cost times go to the shared manager under key 20, registered on first use; nothing happens
     * if that key holds another type.
     */
    public static void reportCostTime(int type, TIMETYPE timeType, long costTime) {
        BaseSTManagerV2 stmanager = StatReporter.getInstance().getManager(20);
        if (stmanager == null) {
            stmanager = CostTimeSTManager.getInstance();
            StatReporter.getInstance().registerManager(20, stmanager);
        }
        if (stmanager instanceof CostTimeSTManager) {
            ((CostTimeSTManager) stmanager).recordTime(type, timeType, costTime);
        }
    }

    /**
     * Stored rather than sent at once: report saves the struct as type 23 on the log handler after
     * its 20 ms delay.
     */
    public static void reportStdLog(String statName, String traceId, String content) {
        XLog.d("NewLogStd", "***** statName=" + statName + " traceId=" + traceId + " content=" + content);
        StatStdReport data = new StatStdReport();
        data.a = statName;
        data.f = traceId;
        data.c = content;
        StatReporter.getInstance().report((byte) 23, data);
    }
}
