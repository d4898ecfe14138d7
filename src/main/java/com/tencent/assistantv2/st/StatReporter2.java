package com.tencent.assistantv2.st;

import android.text.TextUtils;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.protocol.jce.StatDiffMerge;
import com.tencent.assistant.protocol.jce.StatStdReport;
import com.tencent.assistant.protocol.jce.StatTraffic;
import com.tencent.assistant.usagestats.UsagestatsNormalSTManager;
import com.tencent.assistant.utils.StringUtils;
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

import java.util.List;
import java.util.Map;

/**
 * Static entry points that route each stat kind to the manager registered under its key in
 * StatReporter, creating and registering that manager on first use.
 */
public class StatReporter2 {
    /**
     * Only non-empty values from detailData overwrite fields, so missing keys keep what stInfoV2
     * already holds. The report is still sent when detailData is null, but not when stInfoV2 is
     * null.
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

    public static void reportSTInfo(STInfoV2 info) {
        if (info != null) {
            // Whatever manager is found under key 6 receives the report, whatever its type.
            BaseSTManagerV2 stmanager = StatReporter.getInstance().getManager(6);
            if (stmanager == null) {
                stmanager = new UserActionSTManager();
                StatReporter.getInstance().registerManager(6, stmanager);
            }
            // Action ids 900 and 905 always go out in real time, like entries flagged
            // isImmediately. Everything else goes through the batched report.
            if (info.isImmediately || info.actionId == 900 || info.actionId == 905) {
                stmanager.reportRealTime(info);
            } else {
                stmanager.report(info);
            }
        }
    }

    /**
     * Returns the download manager as the task strategy. Returns null when key 14 holds a manager
     * of another type, and then no start is recorded.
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
     * Install-stat manager under key 5, shared by the four install report methods below.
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
        // The call is dropped silently when key 5 holds a manager of another type.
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

    public static void flushCache() {
        CrashReportSTManager.init();
    }

    public static void reportTraffic(List<StatTraffic> datas) {
        TrafficSTManager.reportTraffic(datas);
    }

    public static void reportDiffMerge(boolean isMerge, long originSize, long afterSize, int strategySize, String soName, StatInfo info, String version) {
        // strategySize is narrowed to a byte, so 300 is sent as 44. isMerge travels as 1 or 0.
        StatReporter.getInstance().reportStruct((byte) 16, new StatDiffMerge((byte) (isMerge ? 1 : 0), originSize, afterSize, (byte) strategySize, soName, version));
    }

    public static void reportUsage(String usages) {
        BaseSTManagerV2 stmanager = StatReporter.getInstance().getManager(17);
        if (stmanager == null) {
            stmanager = new UsagestatsNormalSTManager();
            StatReporter.getInstance().registerManager(17, stmanager);
        }
        // Usages are dropped when key 17 holds another manager type.
        if (stmanager instanceof UsagestatsNormalSTManager) {
            ((UsagestatsNormalSTManager) stmanager).reportNormalUsages(usages);
        }
    }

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
     * Key 20 uses the shared CostTimeSTManager instance, unlike keys 6, 17 and 19, which get a
     * fresh manager on first use.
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

    public static void reportStdLog(String statName, String traceId, String content) {
        XLog.d("NewLogStd", "***** statName=" + statName + " traceId=" + traceId + " content=" + content);
        // Only fields a, c and f are set here, and the rest stay as constructed.
        StatStdReport data = new StatStdReport();
        data.a = statName;
        data.f = traceId;
        data.c = content;
        StatReporter.getInstance().report((byte) 23, data);
    }
}
